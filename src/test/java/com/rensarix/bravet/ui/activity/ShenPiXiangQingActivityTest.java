/*
 * Covers the approval record screen for a logged-in approver. It shows the record header and
 * product rows. Discounts can be changed for all rows through quitedit or for one row through its
 * editBtn, each via a popup, and every accepted change is confirmed by a dialog and written on the
 * server. The right_btn popup passes or rejects the record. Input is checked locally before
 * anything is sent, and a record that is already decided hides all edit controls.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShenPiXiangQingActivityTest extends ScreenHelper {
    /**
     * Every test runs as sales01.
     */
    @Before
    public void loginApprover() {
        login("sales01", "sales123");
    }

    /**
     * Waits until the product list has an adapter and at least one row. A record with no products
     * would never satisfy this wait, so the load-failure test calls the inherited open instead.
     */
    private static ShenPiXiangQingActivity open(String historyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShenPiXiangQingActivity.class);
        ShenPiXiangQingActivity screen = open(ShenPiXiangQingActivity.class, intent.putExtra("code", historyId));
        ListView products = screen.findViewById(R.id.listview);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        return screen;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ShenPiXiangQingActivity screen, int position) {
        ListView products = screen.findViewById(R.id.listview);
        return products.getAdapter().getView(position, null, products);
    }

    /** Clicks the button and types the discount into the popup that it opens; returns the popup. */
    private static View popup(View button, String discount) {
        button.performClick();
        // Robolectric's application shadow keeps the latest PopupWindow shown, so the popup opened
        // by this click is read from there.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit)).setText(discount);
        return popup;
    }

    private static void confirmDialog(String title) {
        // Waits for a dialog with exactly this title, then presses its SweetAlert confirm button.
        waitFor(() -> title.equals(dialogTitle()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void showsRecordAndChangesTheDiscountOfAllRowsOrOfOne() {
        ShenPiXiangQingActivity screen = open("H240001");
        View page = screen.getWindow().getDecorView();
        assertEquals("PO240001", text(page, R.id.orderNO));
        assertEquals("待审核中", text(page, R.id.appState));
        // The header shows the requested discount 0.80, while the server's rows start at 0.85, as
        // the validation test shows.
        assertEquals("0.80", text(page, R.id.disApply));
        assertEquals(2, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("衣柜 LX2001", text(row(screen, 1), R.id.productName));
        assertEquals("1955.0", text(row(screen, 1), R.id.apPrice));

        // quitedit applies one discount to every row: both OD00001 and OD00002 become 0.70.
        popup(screen.findViewById(R.id.quitedit), "0.7").findViewById(R.id.update).performClick();
        confirmDialog("修改折扣成功");
        assertEquals("0.70", server.rowDiscount("OD00001"));
        assertEquals("0.70", server.rowDiscount("OD00002"));
        waitFor(() -> "0.70".equals(text(row(screen, 1), R.id.rowDiscount)));

        // A row's own editBtn changes only that row: OD00002 becomes 0.60 while OD00001 keeps
        // 0.70.
        popup(row(screen, 1).findViewById(R.id.editBtn), "0.6").findViewById(R.id.update).performClick();
        confirmDialog("修改折扣成功");
        assertEquals("0.70", server.rowDiscount("OD00001"));
        assertEquals("0.60", server.rowDiscount("OD00002"));
        waitFor(() -> "0.60".equals(text(row(screen, 1), R.id.rowDiscount)));
    }

    @Test
    public void discountMustBeANumberFromZeroToOne() {
        ShenPiXiangQingActivity screen = open("H240001");
        // Each pair holds an input and the toast it must raise. The inputs are empty, not a
        // number, above 1 and below 0.
        String[][] cases = {{"", "请输入产品折扣!"}, {"abc", "请输入合法折扣!"}, {"1.5", "你输入的折扣不能小于0或者大于1!"},
                {"-0.1", "你输入的折扣不能小于0或者大于1!"}};
        for (String[] c : cases) {
            // Each case is tried on both the all-rows button and row 0's button, eight attempts in
            // all.
            for (View button : new View[] {screen.findViewById(R.id.quitedit), row(screen, 0).findViewById(R.id.editBtn)}) {
                // Clearing the toasts makes toast() show this attempt's message or null, never an
                // earlier one.
                ShadowToast.reset();
                popup(button, c[0]).findViewById(R.id.update).performClick();
                // The condition is already true. The call is made only for whatever waitFor does
                // before it checks, so the click's work is done before the toast is read.
                waitFor(() -> true);
                // The input is the failure message, so a failure names its case.
                assertEquals(c[0], c[1], toast());
            }
        }
        // Both rows still hold the server's starting 0.85, which shows that no rejected input
        // reached the server.
        assertEquals("0.85", server.rowDiscount("OD00001"));
        assertEquals("0.85", server.rowDiscount("OD00002"));
    }

    @Test
    public void passesOrRejectsWithAnOpinion() {
        ShenPiXiangQingActivity screen = open("H240001");
        // The decision popup takes its discount in the same edit field. With no choice clicked the
        // record is passed, which the server records as state 203.
        View decision = popup(screen.findViewById(R.id.right_btn), "0.78");
        ((EditText) decision.findViewById(R.id.sug)).setText("同意");
        decision.findViewById(R.id.update).performClick();
        confirmDialog("提交审批成功");
        assertEquals("203", server.approvalState("H240001"));
        assertTrue(screen.isFinishing());

        // A rejection without an opinion is refused; the user tries again, choosing reject again.
        screen = open("H240002");
        // Two rounds each reopen the popup and pick rb_2: the first with an empty opinion, the
        // second with "折扣过低".
        for (String opinion : new String[] {"", "折扣过低"}) {
            decision = popup(screen.findViewById(R.id.right_btn), "0.8");
            decision.findViewById(R.id.rb_2).performClick();
            ((EditText) decision.findViewById(R.id.sug)).setText(opinion);
            decision.findViewById(R.id.update).performClick();
        }
        // The only toast is the first round's refusal. The second round ends in the success dialog
        // and state 204.
        assertEquals("请输入审批意见!", toast());
        waitFor(() -> "提交审批成功".equals(dialogTitle()));
        assertEquals("204", server.approvalState("H240002"));
    }

    @Test
    public void decidesARecordWhoseProductsFailedToLoad() {
        // The product request answers status "0" with a message. The screen shows it as a toast
        // and leaves the product list empty.
        server.answer("getapprovalhisproduct", 200, "{\"status\":\"0\",\"message\":\"无产品\"}");
        // The inherited open is used because the local helper waits for product rows that never
        // come.
        ShenPiXiangQingActivity screen = open(ShenPiXiangQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShenPiXiangQingActivity.class).putExtra("code", "H240001"));
        waitFor(() -> "无产品".equals(toast()));
        View decision = popup(screen.findViewById(R.id.right_btn), "0.78");
        ((EditText) decision.findViewById(R.id.sug)).setText("同意");
        decision.findViewById(R.id.update).performClick();
        // Toasts are cleared here, so the wait below can only match a toast raised after the
        // submission.
        ShadowToast.reset();
        confirmDialog("提交审批成功");
        assertEquals("203", server.approvalState("H240001"));
        waitFor(() -> "无产品".equals(toast())); // the reload has ended too
    }

    @Test
    public void aDecidedRecordCannotBeChanged() {
        // H240019 is already approved, so the discount and decision buttons are present but
        // INVISIBLE.
        ShenPiXiangQingActivity screen = open("H240019");
        assertEquals("审核通过", text(screen.getWindow().getDecorView(), R.id.appState));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.quitedit).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.right_btn).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, 0).findViewById(R.id.editBtn).getVisibility());
    }
}
