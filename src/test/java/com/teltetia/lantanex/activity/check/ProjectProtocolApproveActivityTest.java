package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProjectProtocolApproveActivityTest extends ScreenHelper {
    @Test
    public void showsRejectedBondItem() {
        login("audit01", "audit123");
        ProjectProtocolApproveActivity view = open(ProjectProtocolApproveActivity.class, openedFrom("bond", 2));
        assertEquals("HT240009", item(view, R.id.layout_item_1));
        assertEquals("GC240009", item(view, R.id.layout_item_2));
        assertEquals("阳光小区工程协议", item(view, R.id.layout_item_3));
        assertEquals("审核未通过", ((TextView) view.findViewById(R.id.tv_status)).getText().toString());
    }

    private static String item(ProjectProtocolApproveActivity view, int layout) {
        return ((TextView) view.findViewById(layout).findViewById(R.id.tv_value)).getText().toString();
    }

    /** The intent the dealer approval list starts for this row. */
    private static Intent openedFrom(String type, int row) {
        CheckOtherListActivity list = open(CheckOtherListActivity.class,
                CheckOtherListActivity.getIntent(RuntimeEnvironment.getApplication(), type, type));
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > row);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return started(list);
    }
}
