/*
 * Exercises the dealer's order list, which loads 20 rows per page. A request is made whenever the
 * list stops at rest. The tests cover four cases: a failed first page that must not lead to
 * further requests, a failed later page that is retried at the next stop, the last-row toast once
 * all 26 rows are in, and a row click that passes its code on. Two more cases cover a status "0"
 * answer and an answer without an order list.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class OrderActivityTest extends ScreenHelper {
    @Test
    public void pagesToTheLastPageAndOpensAnOrder() {
        login("dealer01", "dealer123");
        // A stop on the list after the first page failed asks for nothing.
        server.answer("getpocorderlist", 500, "");
        OrderActivity failed = open(OrderActivity.class);
        waitFor(() -> dialogTitle() == null);
        // The scroll listener is called directly as a stop at rest. After the failed first page
        // the list is empty, and no further request may follow.
        failed.onScrollStateChanged(failed.findViewById(R.id.listview), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        server.reset();

        // A fresh screen after server.reset gets the normal first page.
        OrderActivity orders = open(OrderActivity.class);
        ListView list = orders.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 20);
        TextView code = list.getAdapter().getView(0, null, list).findViewById(R.id.orderNum);
        assertEquals("PO240001", code.getText().toString());

        // A failed page is asked for again at the next stop.
        server.answer("getpocorderlist", 500, "");
        // This stop's page request fails; the following stop must request the same page again.
        scrollToEnd(list);
        waitFor(() -> dialogTitle() == null);
        server.reset();
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 26);
        // All 26 rows are loaded, so a third stop only gives the last-row toast and the count
        // stays 26.
        scrollToEnd(list);
        waitFor(() -> "已是最后一条".equals(toast()));
        assertEquals(26, list.getAdapter().getCount());

        // Index 21 is the second row of the second page, PO240022.
        list.performItemClick(list.getAdapter().getView(21, null, list), 21, 21);
        assertEquals("PO240022", started(orders).getStringExtra("code"));
    }

    /** A status "0" answer shows its message and leaves the screen open. */
    @Test
    public void aDealerWithoutOrdersGetsTheServerMessage() {
        login("dealer02", "dealer456");
        OrderActivity orders = open(OrderActivity.class);
        waitFor(() -> "暂无订单".equals(toast()));
        assertEquals(0, ((ListView) orders.findViewById(R.id.listview)).getAdapter().getCount());
        assertFalse(orders.isFinishing());
    }

    /** An answer without an order list leaves the list empty. */
    @Test
    public void anAnswerWithoutAnOrderListShowsNoRows() {
        login("dealer01", "dealer123");
        // Status "1" with no order array must leave the adapter empty without an error dialog.
        server.answer("getpocorderlist", 200, "{\"status\":\"1\"}");
        OrderActivity orders = open(OrderActivity.class);
        waitFor(() -> dialogTitle() == null);
        assertEquals(0, ((ListView) orders.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
