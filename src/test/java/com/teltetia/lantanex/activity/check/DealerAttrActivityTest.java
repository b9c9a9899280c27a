/*
 * Checks the read-only dealer attribute screen for a passed item, opened with the exact intent
 * that the attr list's second row starts. It also provides that intent builder to other tests.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DealerAttrActivityTest extends ScreenHelper {
    @Test
    public void showsPassedItemWithItsSteps() {
        login("audit01", "audit123");
        // Row 1 of attr is the passed item; row 0 opens the decision screen instead.
        DealerAttrActivity view = open(DealerAttrActivity.class, openedFrom("attr", 1));
        assertEquals("经销商属性审批管理", text(view, R.id.title_name));
        assertEquals("通过", text(view, R.id.tv_dealer_info_check_pending));
        assertEquals("申请将经销商级别调整为A 级", text(view, R.id.tv_requesst_desc));
        assertEquals("dealer01", text(view, R.id.tv_dealer_info_job));
        assertEquals("示例经销商张三", step(view, R.id.layout_check_status_1));
        assertEquals("HT240002", step(view, R.id.layout_check_status_3));
    }

    private static String text(Activity view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every step layout repeats this id, so the search starts from the given layout.
     */
    private static String step(Activity view, int layout) {
        return ((TextView) view.findViewById(layout).findViewById(R.id.iv_dealer_info_commit_name)).getText().toString();
    }

    /** The intent the dealer approval list starts for this row. */
    static Intent openedFrom(String type, int row) {
        CheckOtherListActivity list = open(CheckOtherListActivity.class,
                CheckOtherListActivity.getIntent(RuntimeEnvironment.getApplication(), type, type));
        ListView rows = list.findViewById(R.id.list_view);
        // Waits only until the wanted row exists, not for a fixed count, so any type and row work.
        waitFor(() -> rows.getAdapter().getCount() > row);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The list stays open; only the intent it started is returned, for the caller to open the
        // screen with.
        return started(list);
    }
}
