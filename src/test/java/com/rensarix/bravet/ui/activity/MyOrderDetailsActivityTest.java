/*
 * Checks the order details screen that is opened by order code. One order shows its amount,
 * products and one track. A clicked product row opens its own detail screen with that row's id.
 * Three further cases are covered: an order with no tracks gives a toast on the tracking tab, an
 * unknown code gives a dialog whose confirm leads home and closes the screen, and an answer
 * without a track array still lists its products.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyOrderDetailsActivityTest extends ScreenHelper {
    /**
     * Builds the intent the list screens send, with the order code under "code", and opens the
     * screen through the inherited two-argument open.
     */
    private static MyOrderDetailsActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class);
        return open(MyOrderDetailsActivity.class, intent.putExtra("code", code));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOrderTracksAndProducts() {
        MyOrderDetailsActivity details = open("PO240001");
        TextView code = details.findViewById(R.id.dingdanhao);
        // The number view may carry a prefix, so only the end is compared. The wait also covers
        // the order's load.
        waitFor(() -> code.getText().toString().endsWith("PO240001"));
        assertEquals("订单金额：7327.00", text(details.findViewById(R.id.dingdanxiangqing), R.id.dingdanjiner));

        ListView products = details.findViewById(R.id.goods_detail_info_list);
        assertEquals(2, products.getAdapter().getCount());
        View row = products.getAdapter().getView(1, null, products);
        assertEquals("数量：3", text(row, R.id.shuliang));

        // rb_2 switches to the tracking tab, whose list sits inside the dingdangenzong pane.
        details.findViewById(R.id.rb_2).performClick();
        ListView tracks = details.findViewById(R.id.dingdangenzong).findViewById(R.id.listview);
        assertEquals(View.VISIBLE, details.findViewById(R.id.dingdangenzong).getVisibility());
        assertEquals(1, tracks.getAdapter().getCount());
        assertEquals("订单已提交", text(tracks.getAdapter().getView(0, null, tracks), R.id.track_info));

        // Clicking product row 1 starts DingDanXiangQingActivity with that row's id, which for
        // PO240001 is OD00002.
        products.performItemClick(row, 1, 1);
        Intent next = started(details);
        assertEquals(DingDanXiangQingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OD00002", next.getStringExtra("id"));
    }

    @Test
    public void orderWithoutTracksOrUnknownOrder() {
        MyOrderDetailsActivity details = open("PO240025");
        TextView code = details.findViewById(R.id.dingdanhao);
        waitFor(() -> code.getText().toString().endsWith("PO240025"));
        // PO240025 has no tracks, so the tracking tab gives a toast instead of rows.
        details.findViewById(R.id.rb_2).performClick();
        assertEquals("对不起，尚未有该订单的信息", toast());

        // An unknown code raises the empty-details dialog. Its confirm button opens the home
        // screen and finishes this one.
        MyOrderDetailsActivity unknown = open("PO249999");
        waitFor(() -> "订单详情为空。".equals(dialogTitle()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(HomePageActivity.class.getName(), started(unknown).getComponent().getClassName());
        assertTrue(unknown.isFinishing());

        // Without a track array the products still show.
        server.answer("getorderinfo", 200, "{\"status\":\"1\",\"order\":{\"code\":\"PO240026\"},"
                + "\"pro\":[{\"id\":\"OD1\",\"name\":\"门\",\"count\":\"1\",\"price\":\"9\"}]}");
        // The answer set just above is used for this open. Its order has only a code and a single
        // product row, so exactly one row is expected.
        MyOrderDetailsActivity noTrack = open("PO240026");
        TextView noTrackCode = noTrack.findViewById(R.id.dingdanhao);
        waitFor(() -> noTrackCode.getText().toString().endsWith("PO240026"));
        assertEquals(1, ((ListView) noTrack.findViewById(R.id.goods_detail_info_list)).getCount());
    }
}
