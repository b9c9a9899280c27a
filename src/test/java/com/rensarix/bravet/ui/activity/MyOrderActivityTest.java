/*
 * Drives the sales user's order list through paging and row clicks. It logs in, opens
 * MyOrderActivity and waits for the first 20 rows, then sends pull-up gestures to its
 * pull-to-refresh view. The first pull gets a server error and the second succeeds, which shows
 * that a failed page is requested again. The list then holds 26 rows, and its last row opens the
 * detail screen with that row's order code.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.miloisbadboy.view.PullToRefreshView;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class MyOrderActivityTest extends ScreenHelper {
    @Test
    public void pullUpLoadsTheNextPageAndARowOpensItsOrder() {
        login("sales01", "sales123");
        MyOrderActivity myOrders = open(MyOrderActivity.class);
        ListView list = myOrders.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 20);

        // Row 19 is the last of the first 20, so the pulls below start from a list already shown
        // at its end.
        list.setSelection(19);
        waitFor(() -> list.getLastVisiblePosition() == 19);
        // A failed page is asked for again at the next pull.
        server.answer("getorderlist", 500, "");
        pullUp(myOrders.findViewById(R.id.main_pull_refresh_view));
        waitFor(() -> dialogTitle() == null);
        server.reset();
        pullUp(myOrders.findViewById(R.id.main_pull_refresh_view));
        // 20 rows from the first page plus 6 from the second give 26, so index 25 is the last row.
        waitFor(() -> list.getAdapter().getCount() == 26);
        TextView code = list.getAdapter().getView(25, null, list).findViewById(R.id.orderNum);
        assertEquals("PO240026", code.getText().toString());

        list.performItemClick(list.getAdapter().getView(25, null, list), 25, 25);
        Intent next = started(myOrders);
        assertEquals(MyOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PO240026", next.getStringExtra("code"));
    }

    /** A finger on the list's last row drawn 300 px upwards and let go. */
    private static void pullUp(PullToRefreshView view) {
        // All events share the down time t. The ten moves are 50 ms apart and each is 30 px
        // higher, so the last move and the up both sit at y - 300 and the whole gesture lasts 600
        // ms. Starting 20 px above the bottom keeps the touch inside the view.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        int y = view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 300, 0));
    }
}
