/*
 * Checks the product spec screen, which is opened with an "id" code and a "request_state" extra. A
 * known code fills the content layout with the product's name and description, and the second tab
 * shows its features. With request_state 5, an unknown code opens an error dialog whose confirm
 * button goes to the home screen and finishes the activity. A reply without features, or one that
 * is not a JSON object, also shows the empty-spec dialog.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GuiGeCanShuActivityTest extends ScreenHelper {
    @Test
    public void codeShowsProductAndSpec() {
        GuiGeCanShuActivity spec = open(GuiGeCanShuActivity.class, intent("LX1001", 0));
        ViewGroup content = spec.findViewById(R.id.contentLayout);
        waitFor(() -> content.getChildCount() == 1);
        // texts flattens every TextView under the layout, so contains checks the strings without
        // depending on how the layout tree is nested.
        String info = texts(content);
        assertTrue(info, info.contains("推拉门 LX1001") && info.contains("双轨推拉门，含门框与滑轨。"));
        spec.findViewById(R.id.rb_2).performClick();
        String features = texts(content);
        assertTrue(features, features.contains("铝合金") && features.contains("标准把手"));
    }

    @Test
    public void unknownScannedCodeSaysSoAndGoesHome() {
        GuiGeCanShuActivity spec = open(GuiGeCanShuActivity.class, intent("LX9999", 5));
        waitFor(() -> "产品规格为空。".equals(dialogTitle()));
        // The dialog's message text is read from the SweetAlert library's own content_text view.
        assertEquals("二维码数据获取错误!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(HomePageActivity.class.getName(), started(spec).getComponent().getClassName());
        assertTrue(spec.isFinishing());
    }

    @Test
    public void replyWithoutFeaturesOrNotAnObjectSaysSo() {
        // Both replies come back with status 200: the first is an object with a status but no
        // features, and the second is plain text, not JSON.
        for (String reply : new String[] {"{\"status\":\"0\"}", "没有该产品"}) {
            server.answer("getproinfotoqr", 200, reply);
            // The activity is not kept; each pass only waits for the empty-spec dialog title.
            open(GuiGeCanShuActivity.class, intent("LX1001", 0));
            waitFor(() -> "产品规格为空。".equals(dialogTitle()));
        }
    }

    private static Intent intent(String id, int requestState) {
        return new Intent(RuntimeEnvironment.getApplication(), GuiGeCanShuActivity.class)
                .putExtra("id", id).putExtra("request_state", requestState);
    }

    /**
     * Walks the tree depth-first. A TextView, including any subclass such as a button, contributes
     * its text plus "|"; a ViewGroup contributes its children's texts in order; any other view
     * contributes "". For example, a group holding TextViews "a" and "b" gives "a|b|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
