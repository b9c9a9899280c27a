/*
 * Opens the order details screen with a SalesOrderList.SalesOrder bean in the "order" extra. It
 * checks the detail fields on the first tab and the three tracks on the tracking tab, where the
 * detail pane is hidden.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;
import com.teldavia.lantanex.bean.SalesOrderList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailsActivityTest extends ScreenHelper {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGivenOrderAndItsTracks() {
        // The bean carries only its code. The amount, product and price checked below are expected
        // from the screen's own load for that code.
        SalesOrderList.SalesOrder order = new SalesOrderList.SalesOrder();
        order.code = "PO240003";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, intent.putExtra("order", order));
        View page = details.getWindow().getDecorView();
        waitFor(() -> "PO240003".equals(text(page, R.id.dingdanhaozhi)));
        assertEquals("1275.00", text(page, R.id.dingdanjinerzhi));
        assertEquals("淋浴房 LX3001", text(page, R.id.shangpinjianjie));
        assertEquals("1500.00", text(page, R.id.danjiazhi));

        // rb_2 hides the detail pane and fills the tracking list. Index 2 is the last of its three
        // rows.
        details.findViewById(R.id.rb_2).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.dingdanxiangqing).getVisibility());
        ListView tracks = details.findViewById(R.id.dingdangenzong).findViewById(R.id.listview);
        assertEquals(3, tracks.getAdapter().getCount());
        View last = tracks.getAdapter().getView(2, null, tracks);
        assertEquals("2024-03-03 11:00", text(last, R.id.track_date));
        assertEquals("订单已发货", text(last, R.id.track_info));
    }
}
