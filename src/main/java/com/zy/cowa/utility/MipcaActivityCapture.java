package com.zy.cowa.utility;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zy.cowa.BaseActivity;
import com.zy2.cowa.R;

/**
 * 扫一扫: shows the camera's preview and reads QR codes from its frames with zxing. Frames are
 * asked for one at a time and decoded off the main thread; the first code read is handed back to
 * the caller as the extra "result" with RESULT_OK. Back returns RESULT_CANCELED.
 */
public class MipcaActivityCapture extends BaseActivity
        implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    private Camera camera;

    private int previewWidth;

    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTop(getString(R.string.scan_title), null);
        findViewById(R.id.btnLeft).setOnClickListener(this);

        SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }

    /**
     * The camera is held while the preview surface exists: opened here, released when the surface
     * goes (the screen paused or closed).
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open gives null on a device without a back camera, and throws when the
            // camera is in use.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            ToastUtil.showShort(context, R.string.scan_camera_fail);
            finish();
            return;
        }
        // The screen is portrait and the camera's sensor landscape.
        camera.setDisplayOrientation(90);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One preview frame (the camera's default NV21 format) is decoded in the background; when it
     * holds no code the next frame is asked for.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        new DecodeTask(previewWidth, previewHeight).execute(data);
    }

    /**
     * Reads a QR code from a frame whose first width x height bytes are its luminance (Y) plane.
     *
     * @return the code's text, or null when the frame holds no readable QR code
     */
    private static String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
                false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private class DecodeTask extends AsyncTask<byte[], Void, String> {
        private final int width;
        private final int height;

        DecodeTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected String doInBackground(byte[]... frames) {
            return decode(frames[0], width, height);
        }

        @Override
        protected void onPostExecute(String text) {
            if (isFinishing()) {
                return;
            }
            if (text != null) {
                Intent intent = new Intent();
                intent.putExtra("result", text);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (camera != null) {
                camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
            }
        }
    }
}
