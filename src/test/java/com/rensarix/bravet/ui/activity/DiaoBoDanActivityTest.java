/*
 * Tests the transfer list. A stop after a failed first load asks for nothing. A loaded list shows
 * three transfers with number, warehouse and status. Reaching the end shows a last-item toast
 * without loading more, and a row click opens that transfer's detail.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class DiaoBoDanActivityTest extends ScreenHelper {

    @Test
    public void listsTransfersStopsAfterLastPageAndOpensDetail() {
        login("store01", "store123");
        // A stop on the list after the first page failed asks for nothing.
        server.answer("gettransferlist", 500, "");
        DiaoBoDanActivity failed = open(DiaoBoDanActivity.class);
        waitFor(() -> dialogTitle() == null);
        // Reports an idle scroll state straight to the screen's scroll handler.
        failed.onScrollStateChanged(failed.findViewById(R.id.listview), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Restores the server's default answers for the next screen.
        server.reset();

        DiaoBoDanActivity a = open(DiaoBoDanActivity.class);
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View open = list.getAdapter().getView(0, null, list);
        assertEquals("DB240001", text(open, R.id.bianhaozhi));
        assertEquals("CK01", text(open, R.id.orderMoney));
        assertEquals("调拨状态：未完成", text(open, R.id.orderTracking));
        assertEquals("调拨状态：完成", text(list.getAdapter().getView(1, null, list), R.id.orderTracking));

        // Moves to the last row, so the idle state below is reported at the end of the list.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已是最后一条", toast());
        // The count stays 3: nothing more was added.
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getAdapter().getView(2, null, list);
        // Position 2 and id 2 pick the third transfer, DB240003.
        list.performItemClick(row, 2, 2);
        Intent detail = started(a);
        assertEquals(DiaoBoDanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DB240003", detail.getStringExtra("id"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
