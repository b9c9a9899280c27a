/*
 * Runs a live QR scan: the camera opens in onResume once the camera permission is held, and the
 * preview starts when both the camera and the preview surface exist, whichever of onResume or
 * surfaceCreated comes second. Every preview frame is decoded from its luminance plane, and frames
 * without a code are dropped. The first decoded text goes to DataHandler with the request code and
 * state from the intent. onPause releases the camera, so each resume opens it again.
 */
package com.brareza.Zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teldavia.lantanex.R;

import java.io.IOException;

/**
 * QR scanner: shows the camera preview and decodes its frames until one holds a QR code, whose text
 * DataHandler routes or hands back to the caller. REQUEST_CODE tells the caller, REQUST_STATE 5 that
 * the caller wants the scan back.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Null before the permission is held and after onPause; surfaceCreated and onPause both test
     * it before touching the camera.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private int requestCode;
    private int requestState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        // Both extras default to 0 when absent; the second key is read as spelled.
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);
        requestState = getIntent().getIntExtra("REQUST_STATE", 0);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        camera = Camera.open();
        // If the surface outlived the pause, the preview starts here; otherwise surfaceCreated
        // starts it.
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            // The callback is cleared and the preview stopped before release, and the field is
            // nulled after, so no frame or surface event reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When granted, onResume follows and opens the camera.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is read with no crop or mirroring; PlanarYUVLuminanceSource uses only
        // the first width × height bytes, which in an NV21 frame are the Y plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            return;
        }
        // Detaching stops decoding, so DataHandler gets this text once; no later frame is read
        // until a preview callback is set again.
        camera.setPreviewCallback(null);
        new DataHandler(this, requestCode, requestState, text).handler();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // A camera that is already open means onResume ran first and left the start to this call.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; the camera stays open until onPause.
        hasSurface = false;
    }
}
