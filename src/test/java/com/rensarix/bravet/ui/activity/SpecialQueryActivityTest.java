/*
 * Drives the special query screen: types a number into the acceptance field, clicks query, and
 * then checks either the result panel against the order server's data, or the failure dialog with
 * the panel left hidden.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;

public class SpecialQueryActivityTest extends ScreenHelper {
    @Test
    public void numberShowsTheComplaintOrder() {
        // The number carries spaces around it, yet the title below must read KS240001 without
        // them.
        SpecialQueryActivity query = query(" KS240001 ");
        View result = query.findViewById(R.id.special_query);
        // The request runs off the main thread, so the panel becomes visible only once waitFor has
        // run the looper past the reply.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("读取受理单信息成功!", toast());
        assertEquals("KS240001", text(result, R.id.title));
        assertEquals("示例经销商门店", text(result, R.id.clientname));
        assertEquals("推拉门门框有划痕", text(result, R.id.description));
        // Each line of the suggestion is expected to end in a newline, the last one included.
        assertEquals("客户确认问题已解决\n已回访\n", text(result, R.id.suggestion_one));
    }

    @Test
    public void unknownNumberShowsTheServersMessage() {
        SpecialQueryActivity query = query("KS249999");
        waitFor(() -> "读取信息失败".equals(dialogTitle()));
        assertEquals(View.GONE, query.findViewById(R.id.special_query).getVisibility());
    }

    private static SpecialQueryActivity query(String number) {
        SpecialQueryActivity query = open(SpecialQueryActivity.class);
        ((TextView) query.findViewById(R.id.Acceptance)).setText(number);
        query.findViewById(R.id.btnQuery).performClick();
        return query;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
