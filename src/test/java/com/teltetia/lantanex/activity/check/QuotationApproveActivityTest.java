/*
 * Checks the read-only quotation screen for a rejected quotation, opened with the intent that the
 * approval list's fourth row starts, including the approver's opinion and the status.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class QuotationApproveActivityTest extends ScreenHelper {
    @Test
    public void showsDecidedQuotation() {
        login("audit01", "audit123");
        CheckListActivity list = open(CheckListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        // Robolectric only records the started intent, so the screen is built from it here.
        QuotationApproveActivity view = open(QuotationApproveActivity.class, started(list));
        assertEquals("BJ240004", item(view, R.id.layout_item_3));
        assertEquals("阳光小区门窗项目 4 期", item(view, R.id.layout_item_4));
        assertEquals("折扣过低，不同意", ((TextView) view.findViewById(R.id.tv_approve_opinion)).getText().toString());
        assertEquals("审核未通过", ((TextView) view.findViewById(R.id.tv_dealer_info_check_pending)).getText().toString());
    }

    private static String item(Activity view, int layout) {
        // Item layouts share tv_value, so the search starts from the given layout.
        return ((TextView) view.findViewById(layout).findViewById(R.id.tv_value)).getText().toString();
    }
}
