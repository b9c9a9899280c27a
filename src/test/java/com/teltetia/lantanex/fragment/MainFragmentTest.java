/*
 * Hosts the main fragment in a bare FragmentActivity after a dealer login and checks two parts of
 * it. The banner's dot indicator marks the pager's current page, and the menu recycler lists six
 * entries, with the first bound to its label.
 */
package com.teltetia.lantanex.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

public class MainFragmentTest extends ScreenHelper {
    @Test
    @SuppressWarnings("unchecked")
    public void bannerIndicatorFollowsThePagerAndMenuIsListed() {
        login("dealer01", "dealer123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        View banner = host.findViewById(R.id.htvp_view_page);
        ViewPager pager = banner.findViewById(R.id.pager);
        View indicator = banner.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        // Three pages give three dots; page 0 is current, so the first dot is S.
        assertEquals("SFF", dots(indicator));
        pager.setCurrentItem(2);
        assertEquals("FFS", dots(indicator));
        pager.setCurrentItem(1);
        assertEquals("FSF", dots(indicator));

        RecyclerView menu = host.findViewById(R.id.recycer_view);
        assertEquals(6, menu.getAdapter().getItemCount());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) menu.getAdapter();
        // The row is created and bound by hand, so the test does not depend on the recycler having
        // laid out its children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(menu, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("订单查询", ((TextView) row.itemView.findViewById(R.id.tv_menu)).getText().toString());
    }

    /** The circles the indicator draws, S for a filled (current) one and F for an outlined one. */
    private static String dots(View indicator) {
        // A fresh canvas each time means the shadow's circle history holds only this draw, in
        // drawing order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            dots.append(drawn.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL ? "S" : "F");
        }
        return dots.toString();
    }
}
