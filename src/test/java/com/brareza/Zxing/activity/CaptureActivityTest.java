/*
 * Robolectric tests that drive CaptureActivity end to end: the camera permission is granted, the
 * fake surface holder reports a surface, and a synthetic NV21 frame carrying a QR code is fed
 * through the shadow camera's preview callback. The assertions cover both paths of the decoded
 * text. Home-page scans open another screen according to the role, and a scanner started with a
 * request code hands the code back as a result. Login, screen opening and waiting come from
 * ScreenHelper.
 */
package com.brareza.Zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensarix.bravet.ui.activity.GuiGeCanShuActivity;
import com.rensarix.bravet.ui.activity.HomePageActivity;
import com.rensarix.bravet.ui.activity.MyOrderDetailsActivity;
import com.rensarix.bravet.ui.activity.SongZhuangDanDetailsActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

public class CaptureActivityTest extends ScreenHelper {
    @Before
    public void grantCamera() {
        // Granted before each test, so onResume opens the camera instead of asking for the
        // permission and returning early.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void dealerAndInstallTeamScanFromHomePage() throws Exception {
        login("dealer01", "dealer123");
        CaptureActivity capture = scannerFromHomePage();
        // A blank frame decodes to nothing: no screen starts and the scanner stays open.
        scan(capture, null);
        assertNull(shadowOf(capture).peekNextStartedActivity());
        assertFalse(capture.isFinishing());
        scan(capture, "ORDER,PO240001");
        // An order code opens the order screen with the number after the comma, and the scanner
        // finishes.
        Intent order = started(capture);
        assertEquals(MyOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("PO240001", order.getStringExtra("cannerid"));
        // The order screen reads the state as an int: 5 marks that it came from a scan.
        assertEquals(5, order.getIntExtra("request_state", 0));
        assertTrue(capture.isFinishing());

        // A finished scanner takes no more frames, so each scan opens a new one.
        capture = scannerFromHomePage();
        scan(capture, "PN,LX1001");
        Intent spec = started(capture);
        assertEquals(GuiGeCanShuActivity.class.getName(), spec.getComponent().getClassName());
        assertEquals("LX1001", spec.getStringExtra("id"));

        // The install team's send-install code opens one detail screen, marked as scanned.
        login("team01", "team123");
        capture = scannerFromHomePage();
        scan(capture, "SENDINSTALL,SZ240003");
        Intent detail = started(capture);
        assertEquals(SongZhuangDanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("request_state", 0));
        assertNull(shadowOf(capture).peekNextStartedActivity());
    }

    @Test
    public void scansAreHandedBackToTheCallers() throws Exception {
        login("store01", "store123");
        // Request code 3 with state 5: the comma-separated fields after the type come back in
        // order as id, code and row, under result code 5.
        CaptureActivity capture = scanner(3, 5);
        scan(capture, "SENDINSTALL_PN,SZ240001,LX1002,1");
        assertEquals(5, shadowOf(capture).getResultCode());
        Intent data = shadowOf(capture).getResultIntent();
        assertEquals("SZ240001", data.getStringExtra("id"));
        assertEquals("LX1002", data.getStringExtra("code"));
        assertEquals("1", data.getStringExtra("row"));
        assertTrue(capture.isFinishing());

        // Request code 4 with a transfer code answers result code 6, with id and code.
        capture = scanner(4, 5);
        scan(capture, "TRANSFER_PN,DB240001,LX1001");
        assertEquals(6, shadowOf(capture).getResultCode());
        assertEquals("DB240001", shadowOf(capture).getResultIntent().getStringExtra("id"));
        assertEquals("LX1001", shadowOf(capture).getResultIntent().getStringExtra("code"));

        // Request code 2 with no state answers result code 1, with the field after the type as id.
        capture = scanner(2, 0);
        scan(capture, "ORDER_PN,OD00001,PO240001,LX1002");
        assertEquals(1, shadowOf(capture).getResultCode());
        assertEquals("OD00001", shadowOf(capture).getResultIntent().getStringExtra("id"));
        assertTrue(capture.isFinishing());
    }

    /** The message handler reads the decoded text and the scanner's request code. */
    @Test
    public void handlerHandsADecodedCodeBack() {
        CaptureActivity capture = scanner(2, 0);
        // A Result built from the text alone, with no raw bytes, points or format, is sent under
        // the decode_succeeded message id.
        new CaptureActivityHandler(capture).handleMessage(Message.obtain(null, R.id.decode_succeeded,
                new Result("ORDER_PN,OD00001,PO240001,LX1002", null, null, null)));
        assertEquals(1, shadowOf(capture).getResultCode());
        assertEquals("OD00001", shadowOf(capture).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void codeOutsideTheRoleShowsErrorAndScanningGoesOn() throws Exception {
        login("store01", "store123");
        CaptureActivity capture = scannerFromHomePage();
        scan(capture, "ORDER,PO240001");
        assertEquals("扫描二维码错误。", dialogTitle());
        assertFalse(capture.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button)
                .performClick();
        waitFor(() -> dialogTitle() == null);
        scan(capture, "SENDINSTALL,SZ240001");
        Intent detail = started(capture);
        assertEquals(SongZhuangDanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SZ240001", detail.getStringExtra("id"));
    }

    /** The scanner as the home page's scan row starts it, with the role code of the stored user. */
    private static CaptureActivity scannerFromHomePage() {
        HomePageActivity home = open(HomePageActivity.class);
        ListView list = home.findViewById(R.id.homelistview);
        // Clicks the home row whose item id is 8, then opens the intent that the click started.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == 8) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 8);
            }
        }
        return withSurface(open(CaptureActivity.class, started(home)));
    }

    private static CaptureActivity scanner(int requestCode, int requestState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        // The state extra is left out when it is 0; CaptureActivity reads 0 either way.
        if (requestState != 0) {
            intent.putExtra("REQUST_STATE", requestState);
        }
        return withSurface(open(CaptureActivity.class, intent));
    }

    /** The device creates the preview surface. */
    private static CaptureActivity withSurface(CaptureActivity capture) {
        SurfaceView view = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that changes the holder's list does not disturb the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return capture;
    }

    /** Feeds the open camera one NV21 preview frame, blank or with the text drawn as a QR code. */
    private static void scan(CaptureActivity capture, String text) throws Exception {
        // Reads the private camera field; it is non-null only after onResume has opened the
        // camera.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane followed by interleaved V/U at quarter resolution: for
        // 640 × 480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0x80 leaves the chroma neutral; the Y plane is then set to 0xff, making a white frame.
        Arrays.fill(frame, (byte) 0x80);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xff);
        if (text != null) {
            // The 300 × 300 matrix includes the quiet zone; each dark module writes luminance 0
            // into the Y plane.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            // Centres the code, so the preview must be at least 300 pixels each way.
            int left = (size.width - 300) / 2;
            int top = (size.height - 300) / 2;
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (code.get(x, y)) {
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        // Calls the scanner's onPreviewFrame with this frame.
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(() -> true);
    }
}
