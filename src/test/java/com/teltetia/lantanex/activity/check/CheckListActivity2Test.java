/*
 * Checks the tabbed approval screen: the first page's quotation list loads, and a click on the
 * fourth tab moves the pager to page 3. That page's list then loads, shows its rows and opens the
 * dealer view for a row.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;
import com.teltetia.lantanex.fragment.check.CheckListFragment;
import com.teltetia.lantanex.fragment.check.CheckOtherListFragment;

import org.junit.Test;

public class CheckListActivity2Test extends ScreenHelper {
    @Test
    public void tabClickMovesPagerAndItsFragmentListsItems() {
        login("audit01", "audit123");
        CheckListActivity2 tabs = open(CheckListActivity2.class);
        ListView quotations = list(tabs, 0, CheckListFragment.class);
        // The adapter stays empty until the reply arrives.
        waitFor(() -> quotations.getAdapter().getCount() == 4);

        // The tab strip's first child holds one view per tab, so child 3 is the fourth tab.
        ViewGroup tabViews = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tab_layout)).getChildAt(0);
        tabViews.getChildAt(3).performClick();
        // One looper pass lets the pager settle and create the page before its position is read.
        waitFor(() -> true);
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.view_pager)).getCurrentItem());
        ListView attr = list(tabs, 3, CheckOtherListFragment.class);
        waitFor(() -> attr.getAdapter().getCount() == 3);
        assertEquals("申请将经销商级别调整为A 级", ((TextView) attr.getAdapter().getView(0, null, attr)
                .findViewById(R.id.tv_project_name)).getText().toString());
        attr.performItemClick(attr.getAdapter().getView(1, null, attr), 1, 1);
        assertEquals(DealerAttrActivity.class.getName(), started(tabs).getComponent().getClassName());
    }

    /** The list of the fragment the pager holds at this position. */
    private static ListView list(CheckListActivity2 tabs, int position, Class<?> type) {
        // Pages are found by the tag FragmentPagerAdapter gives them, android:switcher: plus the
        // pager id and position, so the page must already exist.
        Fragment page = tabs.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        assertEquals(type, page.getClass());
        return page.getView().findViewById(R.id.list_view);
    }
}
