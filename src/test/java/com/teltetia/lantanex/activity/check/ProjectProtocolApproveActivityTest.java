/*
 * Checks the project protocol screen for a rejected bond item, opened with the intent that the
 * bond list's third row starts: its three item rows and its rejected status.
 */
package com.teltetia.lantanex.activity.check;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class ProjectProtocolApproveActivityTest extends ScreenHelper {
    @Test
    public void showsRejectedBondItem() {
        login("audit01", "audit123");
        // Bond row 2 is the one that CheckOtherListActivityTest sees open this screen.
        ProjectProtocolApproveActivity view = open(ProjectProtocolApproveActivity.class, DealerAttrActivityTest.openedFrom("bond", 2));
        assertEquals("HT240009", item(view, R.id.layout_item_1));
        assertEquals("GC240009", item(view, R.id.layout_item_2));
        assertEquals("示例经销商张三", item(view, R.id.layout_item_3));
        assertEquals("审核未通过", ((TextView) view.findViewById(R.id.tv_status)).getText().toString());
    }

    private static String item(ProjectProtocolApproveActivity view, int layout) {
        return ((TextView) view.findViewById(layout).findViewById(R.id.tv_value)).getText().toString();
    }
}
