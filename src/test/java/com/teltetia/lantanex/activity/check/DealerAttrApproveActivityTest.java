/*
 * Checks the approve screen for waiting other-approval items. Each radio choice, once confirmed,
 * goes to the server and the screen closes; a server error instead closes the dialog and shows the
 * error in a toast. Items are opened through the list, so the screen gets the intent the app
 * builds.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DealerAttrApproveActivityTest extends ScreenHelper {
    @Test
    public void submitsWaitPassOrUnpass() {
        login("audit01", "audit123");
        DealerAttrApproveActivity attr = waiting("attr");
        assertEquals("dealer01", ((TextView) attr.findViewById(R.id.item_quotation_approve_1)
                .findViewById(R.id.tv_value)).getText().toString());
        decide(attr, R.id.rb_check_pass);
        assertEquals("提交成功", toast());
        // examineState reads the state that the submit stored for the first attr row's record.
        assertEquals("pass", server.examineState("E240001"));

        decide(waiting("pay"), R.id.rb_check_no_pass);
        assertEquals("unpass", server.examineState("E240004"));

        DealerAttrApproveActivity bond = waiting("bond");
        // Bond items use this screen under another title.
        assertEquals("工程协议审批", ((ExTitleBar) bond.findViewById(R.id.title_bar)).mTitleName.getText().toString());
        decide(bond, R.id.rb_wait_approve);
        assertEquals("仍待审批", toast());
        assertEquals("wait", server.examineState("E240007"));
    }

    @Test
    public void failedSubmitClosesTheDialogWithAMessage() {
        login("audit01", "audit123");
        DealerAttrApproveActivity attr = waiting("attr");
        // Scripts the next editapprovaluser call to fail with status 500 and an empty body; no
        // choice is made before confirming.
        server.answer("editapprovaluser", 500, "");
        attr.findViewById(R.id.tv_confirm).performClick();
        // Once no dialog shows, the toast must begin with the status.
        waitFor(() -> dialogTitle() == null);
        assertTrue(toast().startsWith("errorNo:500"));
    }

    private static void decide(DealerAttrApproveActivity approve, int choice) {
        approve.findViewById(choice).performClick();
        approve.findViewById(R.id.tv_confirm).performClick();
        // Waits for the screen to finish after the reply.
        waitFor(approve::isFinishing);
    }

    /** The first (waiting) item of this type, as the list's click opens it. */
    private static DealerAttrApproveActivity waiting(String type) {
        CheckOtherListActivity list = open(CheckOtherListActivity.class,
                CheckOtherListActivity.getIntent(RuntimeEnvironment.getApplication(), type, type));
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return open(DealerAttrApproveActivity.class, started(list));
    }
}
