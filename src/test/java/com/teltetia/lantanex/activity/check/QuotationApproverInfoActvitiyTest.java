/*
 * Checks the quotation decision form: it shows the quotation's fields, and confirming with an
 * opinion and an optional radio choice submits the decision and closes the screen. The pass value
 * the server stores is then read back. Each decision reopens the row from the list, since the form
 * finishes on submit.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class QuotationApproverInfoActvitiyTest extends ScreenHelper {
    @Test
    public void submitsPassNoPassOrWaitWithOpinion() {
        login("audit01", "audit123");
        QuotationApproverInfoActvitiy info = fromList(0);
        assertEquals("BJ240001", ((TextView) info.findViewById(R.id.item_quotation_approve_2)
                .findViewById(R.id.tv_value)).getText().toString());
        assertEquals("审批员孙七", ((TextView) info.findViewById(R.id.item_quotation_approve_5)
                .findViewById(R.id.tv_value)).getText().toString());
        assertEquals("需求方", ((TextView) info.findViewById(R.id.item_quotation_approve_7)
                .findViewById(R.id.tv_key)).getText().toString());
        // With no choice clicked the stored value stays 0; pass stores 1 and no pass stores 2, as
        // the asserts below expect.
        decide(info, View.NO_ID, "再议");
        assertEquals(0, server.quotationPass("Q240001"));

        // Row 0 is opened again and still holds Q240001.
        decide(fromList(0), R.id.rb_check_pass, "价格合理");
        assertEquals("审核通过", toast());
        assertEquals(1, server.quotationPass("Q240001"));

        decide(fromList(1), R.id.rb_check_no_pass, "折扣过低");
        assertEquals("审核未通过", toast());
        assertEquals(2, server.quotationPass("Q240002"));
    }

    private static void decide(QuotationApproverInfoActvitiy info, int choice, String opinion) {
        // View.NO_ID means no choice, leaving the radios as the screen set them.
        if (choice != View.NO_ID) {
            info.findViewById(choice).performClick();
        }
        ((TextView) info.findViewById(R.id.ed_opinion)).setText(opinion);
        info.findViewById(R.id.tv_confirm).performClick();
        waitFor(info::isFinishing);
    }

    /** Opens the quotation of this row as the approval list's click starts it. */
    private static QuotationApproverInfoActvitiy fromList(int row) {
        CheckListActivity list = open(CheckListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > row);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return open(QuotationApproverInfoActvitiy.class, started(list));
    }
}
