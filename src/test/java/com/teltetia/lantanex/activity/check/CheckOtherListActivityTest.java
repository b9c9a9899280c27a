/*
 * Checks the other-approval lists that getIntent opens by type: each loads three rows, and the
 * waiting first row opens the decision screen. Other rows open a view screen, which for the bond
 * row 2 is the project protocol one.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheckOtherListActivityTest extends ScreenHelper {
    @Test
    public void waitingItemsOpenTheDecisionOthersTheirView() {
        login("audit01", "audit123");
        CheckOtherListActivity attr = list("attr");
        ListView rows = attr.findViewById(R.id.list_view);
        assertEquals("申请将经销商级别调整为A 级", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals(DealerAttrApproveActivity.class.getName(), click(attr, 0));
        assertEquals(DealerAttrActivity.class.getName(), click(attr, 1));
        CheckOtherListActivity bond = list("bond");
        assertEquals(DealerAttrApproveActivity.class.getName(), click(bond, 0));
        assertEquals(ProjectProtocolApproveActivity.class.getName(), click(bond, 2));
    }

    private static CheckOtherListActivity list(String type) {
        CheckOtherListActivity list = open(CheckOtherListActivity.class,
                CheckOtherListActivity.getIntent(RuntimeEnvironment.getApplication(), type, type));
        ListView rows = list.findViewById(R.id.list_view);
        // Each type is expected to yield exactly three rows, so any other count keeps this waiting
        // until the timeout.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        return list;
    }

    private static String click(CheckOtherListActivity list, int row) {
        ListView rows = list.findViewById(R.id.list_view);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Every click must start an activity, else started fails after 10 s; reading the intent
        // also removes it before the next click.
        return started(list).getComponent().getClassName();
    }
}
