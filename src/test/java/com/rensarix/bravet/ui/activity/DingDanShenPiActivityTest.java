/*
 * Drives the approval list as sales01. The first page holds 20 rows, scrolling to the end appends
 * a second page of 2 rows, and a further scroll adds nothing and shows the last-record toast.
 * Clicking row 20 must start the approval detail screen with that record's code as the "code"
 * extra.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class DingDanShenPiActivityTest extends ScreenHelper {
    /**
     * Reads the text of one child of a row built by the adapter's getView with no recycled view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesToTheLastPageAndOpensARecord() {
        login("sales01", "sales123");
        DingDanShenPiActivity approvals = open(DingDanShenPiActivity.class);
        ListView list = approvals.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 20);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("PO240001", text(first, R.id.orderNum));
        assertEquals("申请时间：2024-03-01", text(first, R.id.orderTime));
        assertEquals("审批状态：待审核中", text(first, R.id.appState));

        scrollToEnd(list);
        // 22 is the 20 rows of the first page plus the 2 of the second; the count staying at 22
        // after the next scroll shows no third page is appended.
        waitFor(() -> list.getAdapter().getCount() == 22);
        assertEquals("审批状态：审核未通过", text(list.getAdapter().getView(21, null, list), R.id.appState));
        scrollToEnd(list);
        waitFor(() -> "已是最后一条".equals(toast()));
        assertEquals(22, list.getAdapter().getCount());

        // Row 20 is the first row of the second page, so this also checks that a later page's rows
        // keep their own codes.
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        Intent next = started(approvals);
        assertEquals(ShenPiXiangQingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("H240021", next.getStringExtra("code"));
    }
}
