/*
 * Checks the order product screen opened with an "id" extra. Its content area holds a single child
 * that the two radio tabs swap: rb_1 gives a detail view with key/value rows and an image, and
 * rb_2 gives a spec view with basic and selectable rows. An unknown id must raise the no-product
 * toast and finish the activity. When the detail request fails, switching tabs leaves the content
 * area empty.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanex.view.GoodsDetailView;
import com.lantanex.view.GoodsSpecView;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DingDanXiangQingActivityTest extends ScreenHelper {
    /** The "key value" texts of the rows in one of the view's row groups. */
    private static String rows(View group) {
        // Appends each child row's key and value, with a newline after each row, so two rows give
        // e.g. "材质 : 实木\n厚度 : 45mm\n". Every child must hold both a textkey and a textValue
        // TextView, or the call throws.
        StringBuilder text = new StringBuilder();
        ViewGroup rows = (ViewGroup) group;
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i).findViewById(R.id.textkey)).getText())
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.textValue)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void showsProductWithImageAndItsSpec() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanXiangQingActivity.class);
        DingDanXiangQingActivity product = open(DingDanXiangQingActivity.class, intent.putExtra("id", "OD00001"));
        ViewGroup content = product.findViewById(R.id.shangpinxiangqing);
        // The content is filled only after the detail reply arrives, so the test waits for its
        // single child before casting it.
        waitFor(() -> content.getChildCount() == 1);
        GoodsDetailView detail = (GoodsDetailView) content.getChildAt(0);
        String info = rows(detail.findViewById(R.id.infoContent));
        // contains is used because the group holds further rows; the message prints the whole text
        // when the check fails.
        assertTrue(info, info.contains("订单号：PO240001\n"));
        assertTrue(info, info.contains("产品料号：LX1002\n"));
        assertTrue(info, info.contains("数量：2\n"));
        ImageView image = detail.findViewById(R.id.chanpin_image);
        // The image loads separately from the rows, so it needs its own wait.
        waitFor(() -> image.getDrawable() != null);

        product.findViewById(R.id.rb_2).performClick();
        // Switching tabs replaces the child rather than adding one, so the count stays 1.
        assertEquals(1, content.getChildCount());
        GoodsSpecView spec = (GoodsSpecView) content.getChildAt(0);
        assertEquals("材质 : 实木\n厚度 : 45mm\n", rows(spec.findViewById(R.id.jibenLayout)));
        assertEquals("门锁 : 静音锁\n", rows(spec.findViewById(R.id.selectLayout)));
    }

    @Test
    public void unknownProductShowsTheMessageAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanXiangQingActivity.class);
        DingDanXiangQingActivity product = open(DingDanXiangQingActivity.class, intent.putExtra("id", "OD99999"));
        waitFor(() -> "没有该产品".equals(toast()));
        assertTrue(product.isFinishing());

        // Without a detail, after a failed request, the tabs show nothing.
        server.answer("getorderproinfo", 500, "");
        // The same intent is reused, so the request again asks for OD99999, but this time it gets
        // the 500 reply set above.
        DingDanXiangQingActivity failed = open(DingDanXiangQingActivity.class, intent);
        // A missing dialog title means the loading dialog is gone and the failed request has been
        // handled.
        waitFor(() -> dialogTitle() == null);
        // Both tabs are clicked to check that neither builds a view from the missing detail.
        failed.findViewById(R.id.rb_2).performClick();
        failed.findViewById(R.id.rb_1).performClick();
        assertEquals(0, ((ViewGroup) failed.findViewById(R.id.shangpinxiangqing)).getChildCount());
    }
}
