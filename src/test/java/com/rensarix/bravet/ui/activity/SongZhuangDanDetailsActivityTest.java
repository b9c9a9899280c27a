/*
 * Drives the send-install detail screen for two roles. For the warehouse, scan results are fed
 * back through a shadowed activity result and counted per product row, and a matching count allows
 * store in and later store out. For the install team, the screen sends a code to the client and
 * completes the install once a rating and a valid code are given. openTab and openNoDetail cover
 * opening the screen, scan feeds one capture result, and the remaining helpers read views and
 * dialogs.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brareza.Zxing.activity.CaptureActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SongZhuangDanDetailsActivityTest extends ScreenHelper {

    @Test
    public void warehouseCountsScansThenStoresInAndOut() {
        login("store01", "store123");
        SongZhuangDanDetailsActivity a = openTab("SZ240001");
        ListView goods = a.findViewById(R.id.diao_bo_listview);
        // The first pass stores in and the second stores out. The server's send-install status
        // goes from 0 to 1 and then to 2.
        for (int pass = 0; pass < 2; pass++) {
            // Store in starts the count again for store out.
            assertEquals("处理数量：0", text(goods.getAdapter().getView(1, null, goods), R.id.orderTracking));
            // LX1002 on row 1 is scanned twice and LX2001 on row 2 three times, so list row 1 ends
            // at a count of 3.
            scan(a, "SZ240001", "LX1002", "1");
            scan(a, "SZ240001", "LX1002", "1");
            for (int i = 0; i < 3; i++) {
                scan(a, "SZ240001", "LX2001", "2");
            }
            assertEquals("处理数量：3", text(goods.getAdapter().getView(1, null, goods), R.id.orderTracking));
            // The same btn_in serves both steps; the dialog text tells which one is asked.
            a.findViewById(R.id.btn_in).performClick();
            assertEquals(pass == 0 ? "确认入库吗?" : "确认出库吗?", dialogText(cn.pedant.SweetAlert.R.id.content_text));
            press(cn.pedant.SweetAlert.R.id.confirm_button);
            // 1 after store in and 2 after store out, held in a final local so the lambdas can
            // read it.
            int status = pass + 1;
            waitFor(() -> server.sendInstallStatus("SZ240001") == status);
            waitFor(() -> (status == 1 ? "成功入库" : "出库成功").equals(toast()));
        }
        // After store out, both buttons are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_in).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_scan).getVisibility());
    }

    @Test
    public void scanOutcomesAndCountCheck() {
        login("store01", "store123");
        SongZhuangDanDetailsActivity a = openTab("SZ240001");
        // A scan of another send-install code gives the mismatch dialog.
        scan(a, "SZ240005", "LX1002", "1");
        assertEquals("对不起，二维码与该单据不符", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        // Its confirm button scans again, and that scan comes back here too.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The extras are read under the names the screen uses, including REQUST_STATE as spelled.
        Intent again = started(a);
        assertEquals(3, again.getIntExtra("REQUEST_CODE", 0));
        assertEquals(5, again.getIntExtra("REQUST_STATE", 0));
        // LX3001 is not on this order.
        scan(a, "SZ240001", "LX3001", "1");
        assertEquals("请扫描该单据的产品二维码", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        // LX1002 is on the order, but not on row 2.
        scan(a, "SZ240001", "LX1002", "2");
        assertEquals("对不起，二维码与该单据产品不符", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        // The dialog is kept so that the next two valid scans can be shown to raise none.
        Dialog last = ShadowDialog.getLatestDialog();
        scan(a, "SZ240001", "LX1002", "1");
        scan(a, "SZ240001", "LX1002", "1");
        assertSame(last, ShadowDialog.getLatestDialog());
        // A third LX1002 scan is refused, which makes 2 its limit on row 0.
        scan(a, "SZ240001", "LX1002", "1");
        assertEquals("对不起，扫描的产品已经接收", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        ListView goods = a.findViewById(R.id.diao_bo_listview);
        assertEquals("处理数量：2", text(goods.getAdapter().getView(0, null, goods), R.id.orderTracking));
        assertEquals("处理数量：0", text(goods.getAdapter().getView(1, null, goods), R.id.orderTracking));
        // LX2001 is not yet counted: no store in.
        a.findViewById(R.id.btn_in).performClick();
        assertEquals("产品数量不匹配，无法入库", toast());
        // The refused store in never reaches the server, so its status stays 0.
        assertEquals(0, server.sendInstallStatus("SZ240001"));
    }

    @Test
    public void installTeamSendsCodeAndCompletesInstall() {
        login("team01", "team123");
        // SZ240003 is in a state where the install area is shown to the team.
        SongZhuangDanDetailsActivity a = openTab("SZ240003");
        View area = a.findViewById(R.id.wanchenganzhuang_layout);
        assertEquals(View.VISIBLE, area.getVisibility());
        a.findViewById(R.id.fasongyanzhengma).performClick();
        // The server keeps the code it sent; the test reads it back and types it in.
        waitFor(() -> server.installCode("SZ240003") != null);
        waitFor(() -> toast() != null && toast().startsWith("验证码已成功发送"));
        this.<EditText>view(a, R.id.yanzhengma_content).setText(server.installCode("SZ240003"));
        this.<RatingBar>view(a, R.id.indicator_ratingbar).setRating(4);
        a.findViewById(R.id.wanchenganzhuang).performClick();
        // Completion moves the status to 3 and hides the install area.
        waitFor(() -> server.sendInstallStatus("SZ240003") == 3);
        waitFor(() -> "成功完成安装".equals(toast()));
        assertEquals(View.GONE, area.getVisibility());
        // A second press is refused on the screen itself with the already-submitted toast.
        a.findViewById(R.id.wanchenganzhuang).performClick();
        assertEquals("已提交,请勿重复操作", toast());
    }

    @Test
    public void installCompletionChecksStatusRatingAndCode() {
        login("team01", "team123");
        // SZ240004 cannot be completed: its area is hidden and the button only gives a toast.
        SongZhuangDanDetailsActivity done = openTab("SZ240004");
        assertEquals(View.GONE, done.findViewById(R.id.wanchenganzhuang_layout).getVisibility());
        done.findViewById(R.id.wanchenganzhuang).performClick();
        assertEquals("此产品不能完成安装", toast());

        SongZhuangDanDetailsActivity a = openTab("SZ240006");
        EditText code = view(a, R.id.yanzhengma_content);
        RatingBar rating = view(a, R.id.indicator_ratingbar);
        // The rating is checked before the code length: a six-digit code with no rating still
        // gives the rating toast.
        code.setText("123456");
        a.findViewById(R.id.wanchenganzhuang).performClick();
        assertEquals("您尚未选择评分，请选择评分", toast());
        rating.setRating(3);
        code.setText("12345");
        a.findViewById(R.id.wanchenganzhuang).performClick();
        assertEquals("验证码不能少于6位", toast());
        // Six digits pass the local checks, but the wrong code is refused and the status stays at
        // 2.
        code.setText("123456");
        a.findViewById(R.id.wanchenganzhuang).performClick();
        waitFor(() -> "验证码不正确".equals(toast()));
        assertEquals(2, server.sendInstallStatus("SZ240006"));
    }

    @Test
    public void installButtonsAfterDetailFailed() {
        login("team01", "team123");
        // The detail request fails, so the screen opens with the empty-spec dialog.
        server.answer("getsendinstallinfo", 500, "");
        SongZhuangDanDetailsActivity a = openNoDetail("SZ240003", "产品规格为空。");
        // Sending a code without a detail must not stop the screen; the complete button then
        // refuses.
        a.findViewById(R.id.fasongyanzhengma).performClick();
        a.findViewById(R.id.wanchenganzhuang).performClick();
        assertEquals("此产品不能完成安装", toast());
    }

    @Test
    public void warehouseButtonsWithoutOrderInDetail() {
        login("store01", "store123");
        // Well-formed JSON with no order in it gives the empty-detail dialog.
        server.answer("getsendinstallinfo", 200, "{}");
        SongZhuangDanDetailsActivity a = openNoDetail("SZ240001", "送装单详情为空。");
        a.findViewById(R.id.btn_in).performClick();
        assertEquals("产品数量不匹配，无法入库", toast());
        a.findViewById(R.id.btn_scan).performClick();
        // A scan result arriving without an order raises the empty-detail dialog again instead of
        // counting anything.
        shadowOf(a).receiveResult(started(a), 5,
                new Intent().putExtra("id", "SZ240001").putExtra("code", "LX1002").putExtra("row", "1"));
        assertEquals("送装单详情为空。", dialogTitle());
    }

    /** Opens the detail, waits for the dialog of a detail that did not come, then shows the second tab. */
    private SongZhuangDanDetailsActivity openNoDetail(String no, String title) {
        // The dialog title is the only sign that the detail did not load, so the wait matches it
        // exactly.
        SongZhuangDanDetailsActivity a = open(SongZhuangDanDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongZhuangDanDetailsActivity.class).putExtra("id", no));
        waitFor(() -> title.equals(dialogTitle()));
        a.findViewById(R.id.rb_2).performClick();
        return a;
    }

    /** Opens the detail as the list does, waits for the info tab, then shows the second tab. */
    private SongZhuangDanDetailsActivity openTab(String no) {
        SongZhuangDanDetailsActivity a = open(SongZhuangDanDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongZhuangDanDetailsActivity.class).putExtra("id", no));
        // The first check stops a missing view from throwing before the text is read.
        waitFor(() -> a.findViewById(R.id.bianhaozhi) != null && no.equals(text(a.getWindow().getDecorView(), R.id.bianhaozhi)));
        View info = a.getWindow().getDecorView();
        // charAt(7) is the last digit of the code: for "SZ240001" it gives '1', so PO240001 and
        // 13900000001 are expected. This holds only for codes that end in a single nonzero digit
        // after six fixed characters.
        assertEquals("PO24000" + no.charAt(7), text(info, R.id.dingdanbianhaozhi));
        assertEquals("1390000000" + no.charAt(7), text(info, R.id.txt_client_tel));
        assertEquals("第一安装队", text(info, R.id.anzhuangfuwuwangdianzhi));
        a.findViewById(R.id.rb_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Scans through the screen's scan button; the result comes back as DataHandler returns it. */
    private static void scan(SongZhuangDanDetailsActivity a, String no, String pn, String row) {
        // The capture screen must be started with REQUST_STATE 5. Its answer comes back with
        // result code 5, carrying the order code, product code and row under "id", "code" and
        // "row".
        a.findViewById(R.id.btn_scan).performClick();
        Intent capture = started(a);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(5, capture.getIntExtra("REQUST_STATE", 0));
        shadowOf(a).receiveResult(capture, 5,
                new Intent().putExtra("id", no).putExtra("code", pn).putExtra("row", row));
        // The idle lets any dialog or list update raised by the result be handled before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(SongZhuangDanDetailsActivity a, int id) {
        // The cast is unchecked. A wrong type only fails where the result is assigned, while a
        // missing view fails here.
        T v = (T) a.findViewById(id);
        assertNotNull(v);
        return v;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        // Reads a text view from the newest SweetAlert dialog; it throws if no dialog has been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void press(int id) {
        ((Button) ShadowDialog.getLatestDialog().findViewById(id)).performClick();
        // The idle lets the confirm's request and handlers run before the caller waits or asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
