/*
 * Logs in as dealer01, opens the dealer complaint list and waits for its two rows. It then checks
 * each row's numbering prefix, question, customer-service reply, handle code and status as the
 * adapter renders them.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class JingXiaoMoreActivityTest extends ScreenHelper {
    /**
     * Reads one child's text from a row that getView builds with no recycled view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDealersComplaints() {
        login("dealer01", "dealer123");
        JingXiaoMoreActivity screen = open(JingXiaoMoreActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // The prefix is the 1-based position followed by " 、 ", so row 0 shows "1 、 ".
        assertEquals("1 、 ", text(first, R.id.wenti));
        assertEquals("推拉门滑轨异响问题", text(first, R.id.wentizhi));
        assertEquals("客服  : 已安排上门更换滑轨。", text(first, R.id.kefu));
        assertEquals("受理编号：TS240001", text(first, R.id.handleCode));
        assertEquals("已处理", text(first, R.id.hstatusvlue));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2 、 ", text(second, R.id.wenti));
        assertEquals("受理编号：TS240002", text(second, R.id.handleCode));
        // The second row's status differs from the first, so the status text follows each record
        // rather than being fixed.
        assertEquals("待处理", text(second, R.id.hstatusvlue));
    }
}
