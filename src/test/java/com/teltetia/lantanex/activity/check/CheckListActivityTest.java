/*
 * Checks the quotation approval list: after login it loads four rows. A row's status decides the
 * screen its click opens: the decision form for row 1, the read-only view for row 2.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class CheckListActivityTest extends ScreenHelper {
    @Test
    public void listsQuotationsAndOpensByStatus() {
        login("audit01", "audit123");
        CheckListActivity list = open(CheckListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        assertEquals("阳光小区门窗项目 3 期", ((TextView) rows.getAdapter().getView(2, null, rows)
                .findViewById(R.id.tv_project_name)).getText().toString());
        // The view passed is a fresh one from the adapter; position and id are both the row index.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(QuotationApproverInfoActvitiy.class.getName(), started(list).getComponent().getClassName());
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(QuotationApproveActivity.class.getName(), started(list).getComponent().getClassName());
    }
}
