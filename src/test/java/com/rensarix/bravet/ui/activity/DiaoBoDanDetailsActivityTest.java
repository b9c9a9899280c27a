/*
 * Tests the transfer detail screen: its info fields, the goods tab's rows, scanning product codes
 * and storing the transfer in. The scan button must start CaptureActivity with REQUEST_CODE 4 and
 * REQUST_STATE 5. The test then delivers result code 6 with id, code and row, as CaptureActivity
 * answers for that request. A scan counts, as a rise in the stored number for its product code,
 * only when it names this transfer and an unfinished row of that code.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belreto.common.util.LantanexSharedPreferences;
import com.brareza.Zxing.activity.CaptureActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DiaoBoDanDetailsActivityTest extends ScreenHelper {
    /**
     * Stored per-product numbers; the tests read them before and after a scan.
     */
    private final LantanexSharedPreferences prefs =
            LantanexSharedPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void showsTransferScansGoodsAndStoresIn() {
        login("store01", "store123");
        DiaoBoDanDetailsActivity a = openDetail("DB240001");
        View info = a.getWindow().getDecorView();
        assertEquals("DB90000001", text(info, R.id.dingdanbianhaozhi));
        assertEquals("德邦物流", text(info, R.id.huowulaiyuanzhi));
        assertEquals("一号仓库", text(info, R.id.songzhuangdizhizhi));
        assertEquals("二号仓库", text(info, R.id.cangkuwangdianzhi));

        ListView goods = goodsTab(a);
        assertEquals(2, goods.getAdapter().getCount());
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("LX1001", text(row, R.id.bianhaozhi));
        assertEquals("3", text(row, R.id.orderMoney));
        // No units of this row have been handled yet.
        assertEquals("处理数量：0", text(row, R.id.orderTracking));

        int before = prefs.getNum("LX1001");
        scan(a, "DB240001", "LX1001");
        assertEquals("扫描出来的结果:0", toast());
        // A matching scan raises the stored number for that code by one.
        assertEquals(before + 1, prefs.getNum("LX1001"));

        storeIn(a);
        // A confirmed store-in sets the transfer's status on the server to 1.
        waitFor(() -> "1".equals(server.transferStatus("DB240001")));
        waitFor(() -> "成功入库".equals(toast()));
    }

    @Test
    public void otherOrdersScanStoredTransferAndUnknownTransfer() {
        login("store01", "store123");
        DiaoBoDanDetailsActivity a = openDetail("DB240003");
        goodsTab(a);
        int before = prefs.getNum("LX3001");
        // A code naming another transfer leaves the count unchanged.
        scan(a, "DB240001", "LX3001");
        assertEquals(before, prefs.getNum("LX3001"));
        storeIn(a);
        waitFor(() -> "成功入库".equals(toast()));
        // A second store-in of the same transfer is answered with the already-stored message.
        storeIn(a);
        waitFor(() -> "该调拨单已入库".equals(toast()));

        DiaoBoDanDetailsActivity stored = openDetail("DB240002");
        goodsTab(stored);
        // Transfer DB240002 is already stored, so its store-in button is hidden.
        assertEquals(View.GONE, stored.findViewById(R.id.btn_in).getVisibility());

        // An unknown transfer number ends in the empty-detail dialog.
        open(DiaoBoDanDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DiaoBoDanDetailsActivity.class).putExtra("id", "DB249999"));
        waitFor(() -> "调拨订单详情为空。".equals(dialogTitle()));

        // An answer without a transfer counts as empty; the goods tab, before it or after, adds nothing.
        server.answer("gettransferinfo", 200, "{\"status\":\"1\"}");
        DiaoBoDanDetailsActivity empty = open(DiaoBoDanDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DiaoBoDanDetailsActivity.class).putExtra("id", "DB240001"));
        empty.findViewById(R.id.rb_2).performClick();
        waitFor(() -> "调拨订单详情为空。".equals(dialogTitle()));
        empty.findViewById(R.id.rb_1).performClick();
        empty.findViewById(R.id.rb_2).performClick();

        // A complete row is skipped, and a later row of the scanned code still counts.
        server.answer("gettransferinfo", 200, "{\"status\":\"1\",\"transfer\":{\"No\":\"DB240001\",\"Status\":\"0\"},"
                + "\"details\":[{\"pn\":\"LX1002\",\"Num\":\"1\",\"ReceiveNum\":\"1\"},"
                + "{\"pn\":\"LX1001\",\"Num\":\"2\",\"ReceiveNum\":\"0\"}]}");
        DiaoBoDanDetailsActivity part = openDetail("DB240001");
        goodsTab(part);
        int done = prefs.getNum("LX1002");
        int open = prefs.getNum("LX1001");
        scan(part, "DB240001", "LX1002");
        scan(part, "DB240001", "LX1001");
        assertEquals(done, prefs.getNum("LX1002"));
        assertEquals(open + 1, prefs.getNum("LX1001"));
    }

    private static DiaoBoDanDetailsActivity openDetail(String no) {
        DiaoBoDanDetailsActivity a = open(DiaoBoDanDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaoBoDanDetailsActivity.class).putExtra("id", no));
        // The screen is ready once its number field shows the requested transfer.
        waitFor(() -> no.equals(text(a.getWindow().getDecorView(), R.id.bianhaozhi)));
        return a;
    }

    private static ListView goodsTab(DiaoBoDanDetailsActivity a) {
        // rb_2 selects the goods tab; idling the looper lets the list fill.
        a.findViewById(R.id.rb_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.diao_bo_listview);
    }

    /** Scans a three-field transfer code; the result comes back as DataHandler returns it. */
    private static void scan(DiaoBoDanDetailsActivity a, String no, String pn) {
        a.findViewById(R.id.btn_scan).performClick();
        Intent capture = started(a);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // These must be the extras that CaptureActivityTest shows answering result code 6 for a
        // transfer code.
        assertEquals(4, capture.getIntExtra("REQUEST_CODE", 0));
        assertEquals(5, capture.getIntExtra("REQUST_STATE", 0));
        shadowOf(a).receiveResult(capture, 6,
                new Intent().putExtra("id", no).putExtra("code", pn).putExtra("row", 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void storeIn(DiaoBoDanDetailsActivity a) {
        a.findViewById(R.id.btn_in).performClick();
        // Store-in first asks for confirmation; the confirm button then sends it.
        assertEquals("确认入库吗?", dialogTitle());
        ((Button) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button)).performClick();
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // Returns null when the view lacks that field, so a waitFor condition returns false
        // instead of throwing.
        return v == null ? null : v.getText().toString();
    }
}
