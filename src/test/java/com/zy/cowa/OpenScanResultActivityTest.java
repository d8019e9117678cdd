/*
 * Tests of the 拍一拍 flow. ParentsTools.skipScan starts OpenScanResultActivity, which starts
 * MipcaActivityCapture for a result. openScanner builds the scanner and calls surfaceCreated on
 * each preview callback. frame makes an NV21 buffer holding a QR code, and scan feeds it through
 * onPreviewFrame, waits for the scanner to finish, and passes its result code and intent back
 * through receiveResult. The tests then check which branch the screen took: web page, computer
 * login, refusal or plain text.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.do1.zxjy.util.ParentsTools;

import com.do1.minaim.apptool.Constants;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zy.cowa.core.Config;
import com.zy.cowa.utility.AESOperator;
import com.zy.cowa.utility.MipcaActivityCapture;
import com.zy2.cowa.R;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** 拍一拍 on home scans a QR code; a link opens, a computer's code logs the web in, other text shows. */
public class OpenScanResultActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logInAsTeacher() throws Exception {
        logIn("zhangli", "123456");
        // The city stored here is the value expected later in the page script's user object.
        Constants.sharedProxy.putString("cur_city", "广州").commit();
    }

    @Test
    public void theScannerReturnsTheTextOfTheFirstFrameThatHoldsACode() throws Exception {
        OpenScanResultActivity screen = openScanFromHome();
        MipcaActivityCapture scanner = openScanner(screen);

        // A frame with no code must not end the scan.
        scanner.onPreviewFrame(frame(null), null);
        settle();
        assertFalse(scanner.isFinishing());

        scanner.onPreviewFrame(frame("天河校区301教室"), null);
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("天河校区301教室", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aLinkOpensAndOnlyTheApiHostsPagesGetTheUser() throws Exception {
        OpenScanResultActivity screen = openScanFromHome();
        WebView webView = screen.findViewById(R.id.webviewId);
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        scan(screen, Config.API_HOST + "/h5/coin.html");
        String script = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:function getCurrentLoginUser(){return ";
        assertTrue(script, script.startsWith(prefix));
        // Strips the prefix and the last character, which closes the function body, leaving the
        // returned JSON object. For …return {"username":…}} the substring ends after the first
        // closing brace.
        JSONObject user = new JSONObject(script.substring(prefix.length(), script.length() - 1));
        assertEquals("张丽", user.getString("username"));
        // The password is expected in the form AESOperator encrypts it to, never as the plain
        // 123456.
        assertEquals(AESOperator.getInstance().encrypt("123456"), user.getString("password"));
        assertNotEquals("123456", user.getString("password"));
        assertEquals("广州", user.getString("city"));

        OpenScanResultActivity other = openScanFromHome();
        WebView otherWebView = other.findViewById(R.id.webviewId);
        shadowOf(otherWebView).performSuccessfulPageLoadClientCallbacks();
        scan(other, "https://www.learning.example/news/1.html");
        // For a host other than API_HOST the last load is the scanned URL itself, not the user
        // script.
        assertEquals("https://www.learning.example/news/1.html", shadowOf(otherWebView).getLastLoadedUrl());
    }

    @Test
    public void aComputersCodeLogsTheWebIn() throws Exception {
        OpenScanResultActivity screen = openScanFromHome();
        scan(screen, "A4-5E-60-C2-19-7B");
        waitFor(() -> screen.findViewById(R.id.introduceId).getVisibility() == View.VISIBLE);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.webviewId).getVisibility());
        // The device's stored record gets loginTeacherId T1001, the logged-in teacher's id.
        assertEquals("T1001", server.find("devices", "mac", "A4-5E-60-C2-19-7B").get("loginTeacherId").getAsString());
    }

    @Test
    public void anUnknownComputerIsRefused() throws Exception {
        OpenScanResultActivity screen = openScanFromHome();
        scan(screen, "00-11-22-33-44-55");
        waitFor(() -> screen.findViewById(R.id.scanFailId).getVisibility() == View.VISIBLE);
        assertEquals("识别不了", ((TextView) screen.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.introduceId).getVisibility());
        // After the refusal, every stored device must still have an empty loginTeacherId.
        for (JsonElement device : server.list("devices")) {
            assertEquals("", device.getAsJsonObject().get("loginTeacherId").getAsString());
        }
    }

    @Test
    public void otherTextIsShownAsItIs() throws Exception {
        OpenScanResultActivity screen = openScanFromHome();
        scan(screen, "天河校区301教室");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scanTextParentId).getVisibility());
        assertEquals("天河校区301教室", ((TextView) screen.findViewById(R.id.scanTextId)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.webviewId).getVisibility());
    }

    @Test
    public void leavingTheScannerClosesTheScreen() {
        OpenScanResultActivity screen = openScanFromHome();
        // The request is read before the scanner is built, so its intent can be matched in
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        MipcaActivityCapture scanner = openScanner(screen);
        scanner.findViewById(R.id.btnLeft).performClick();
        assertTrue(scanner.isFinishing());
        // The result is passed back with null data, using whatever code the scanner set on
        // leaving.
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(), null);
        assertTrue(screen.isFinishing());
    }

    /** The home gadget 拍一拍 opens the screen, which opens the scanner at once. */
    private OpenScanResultActivity openScanFromHome() {
        // skipScan queues the start of the screen on the application shadow, and the next line
        // takes it from there.
        ParentsTools.skipScan(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenScanResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OpenScanResultActivity.class, intent).setup().get();
    }

    /** The scanner the screen started, with its preview surface up (the device's part). */
    private MipcaActivityCapture openScanner(OpenScanResultActivity screen) {
        // peek does not consume the request, so scan can read the same request again for
        // receiveResult.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), intent.getComponent().getClassName());
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The surface is never created by a real device, so each registered callback is told it
        // was created.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scanner;
    }

    /** The camera shows a code with text to the scanner, whose result goes back to the screen. */
    private void scan(OpenScanResultActivity screen, String text) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        MipcaActivityCapture scanner = openScanner(screen);
        scanner.onPreviewFrame(frame(text), null);
        waitFor(scanner::isFinishing);
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        // Idling the main looper runs the work posted by the result handling before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A preview frame (NV21, the camera's preview size) of a white page showing the QR code of
     * text in its middle; no code when text is null.
     */
    private static byte[] frame(String text) throws Exception {
        // The camera is opened only to read its preview size, so that the frame's length matches
        // what the scanner reads.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        // NV21 holds width*height luma bytes and then half as many chroma bytes. A 640x480 preview
        // gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        // Luma is set to 0xFF for white and chroma to 0x80 so that no colour is added.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        if (text != null) {
            // A 240x240 matrix. The UTF-8 hint lets text such as 天河校区301教室 be encoded.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // Centres the code: a width of 640 gives (640 - 240) / 2 = 200. A preview narrower
            // than 240 would give a negative offset.
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Each dark module sets the matching luma byte, row-major, to black.
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return frame;
    }
}
