/*
 * Tests the complaint form's submit flow. Submitting first asks whether to scan a product code,
 * then asks for confirmation, and a complaint is sent only when its title and content have at
 * least six characters each. Declining the scan submits directly. Accepting starts CaptureActivity
 * with REQUEST_CODE 2, and a result code 1 carrying an id brings back the submit prompt. A server
 * status of 0 ends in a failure toast with the form kept.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brareza.Zxing.activity.CaptureActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ComplainSuggestActivityTest extends ScreenHelper {
    /**
     * Button ids inside the alert dialog library's layout, used by press.
     */
    private static final int CONFIRM = cn.pedant.SweetAlert.R.id.confirm_button;
    private static final int CANCEL = cn.pedant.SweetAlert.R.id.cancel_button;

    @Test
    public void submitsWithoutScanAndWithScannedCode() {
        login("dealer01", "dealer123");
        ComplainSuggestActivity a = fill("门板颜色不一", "与样品色差大");
        a.findViewById(R.id.tijiao).performClick();
        assertEquals("是否扫描订单产品二维码?", dialogText());
        press(CANCEL);
        assertEquals("是否提交?", dialogText());
        press(CONFIRM);
        waitFor(() -> "提交完成".equals(dialogTitle()));
        assertEquals("提交成功", toast());
        // The user already had two complaints, so the new one is the third, at index 2.
        assertEquals(3, server.complaintTitles("dealer01").size());
        assertEquals("门板颜色不一", server.complaintTitles("dealer01").get(2));

        ComplainSuggestActivity b = fill("柜门把手松动", "把手已经松动");
        b.findViewById(R.id.tijiao).performClick();
        press(CONFIRM);
        Intent capture = started(b);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(2, capture.getIntExtra("REQUEST_CODE", 0));
        // Delivers the scanner's answer as CaptureActivity gives it for request code 2: result
        // code 1 with an id.
        shadowOf(b).receiveResult(capture, 1, new Intent().putExtra("id", "LX1002"));
        assertEquals("是否提交?", dialogText());
        press(CONFIRM);
        waitFor(() -> server.complaintTitles("dealer01").contains("柜门把手松动"));
    }

    @Test
    public void titleAndContentNeedSixCharacters() {
        login("dealer01", "dealer123");
        // A five-character title fails the check even with long content.
        ComplainSuggestActivity a = fill("门板颜色不", "收到的门板颜色与样品不一致");
        ((TextView) a.findViewById(R.id.title_content)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        a.findViewById(R.id.tijiao).performClick();
        press(CONFIRM);
        assertEquals("标题与内容字符不少于6个", toast());
        // Choosing to scan still checks the lengths first, so no scanner is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // Here the content has five characters; skipping the scan and confirming is refused the
        // same way.
        ComplainSuggestActivity b = fill("门板颜色不一", "颜色不一致");
        b.findViewById(R.id.tijiao).performClick();
        press(CANCEL);
        press(CONFIRM);
        assertEquals("标题与内容字符不少于6个", toast());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither attempt reached the server: the count still shows only the two earlier
        // complaints.
        assertEquals(2, server.complaintTitles("dealer01").size());
    }

    @Test
    public void refusedSubmitSaysSoAndKeepsTheForm() {
        login("dealer01", "dealer123");
        // A status of 0 from the server counts as a refused submit.
        server.answer("editcomplaint", 200, "{\"status\":\"0\"}");
        ComplainSuggestActivity a = fill("门板颜色不一", "与样品色差大");
        a.findViewById(R.id.tijiao).performClick();
        press(CANCEL);
        press(CONFIRM);
        waitFor(() -> "提交失败".equals(toast()));
        assertNull(dialogTitle());
        assertFalse(a.isFinishing());
    }

    private static ComplainSuggestActivity fill(String title, String content) {
        ComplainSuggestActivity a = open(ComplainSuggestActivity.class);
        ((TextView) a.findViewById(R.id.title_content)).setText(title);
        ((TextView) a.findViewById(R.id.edit_content)).setText(content);
        return a;
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text))
                .getText().toString();
    }

    /**
     * Clicks a button of the latest dialog, then runs the main looper so its follow-up work
     * completes.
     */
    private static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
