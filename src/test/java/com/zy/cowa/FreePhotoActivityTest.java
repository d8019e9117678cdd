/*
 * Robolectric tests drive the photo gallery opened from a home gadget. They cover listing by
 * month, picking or shooting a picture, cropping and drawing on it, saving it with a use type, and
 * deleting it. The gallery controller is kept in a field so the tests can move it through the
 * lifecycle by hand: they pause and stop it when it starts a screen for a result, and restart it
 * to receive that result. Saved photos are checked in the server's photos records, whose base64
 * content is decoded and read back as an image.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy.cowa.utility.FileUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo gallery, from the home gadget 随手拍 through crop, drawing, saving and delete. */
public class FreePhotoActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a controller because picture, saveScreen and backToGallery drive its lifecycle
     * between the screens it starts.
     */
    private ActivityController<FreePhotoActivity> gallery;

    @Before
    public void logInAndOpenTheGallery() throws Exception {
        // The device has its SD card in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangli", "123456");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // As the login screen does.
        UserInfoCofig.display = home.getWindowManager().getDefaultDisplay();
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"5\",\"name\":\"随手拍\"}", Gadgets.class);
        // The listener gets the bare activity and a one-item list. The intent it starts must name
        // the gallery, which is then built from it.
        new GadgetsItemClientListener(home, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FreePhotoActivity.class.getName(), intent.getComponent().getClassName());
        gallery = Robolectric.buildActivity(FreePhotoActivity.class, intent).setup();
    }

    @Test
    public void theMonthsPhotosOfTheTeacherAreListedNewestFirst() {
        // The current month shows two photos, compared as an ordered list, newest first.
        waitFor(() -> shownNames().equals(Arrays.asList("作业讲评", "课堂板书")));

        // Another month, through the month picker of the title bar.
        gallery.get().findViewById(R.id.btnRight).performClick();
        // The month picker is read from the latest popup window.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        // Forty days back always lies in an earlier month and may fall in the previous year. Item
        // 10 of the year wheel is this year, so one year back is item 9. Months are zero-based, so
        // March is item 2.
        LocalDate earlier = LocalDate.now().minusDays(40);
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(10 - (LocalDate.now().getYear() - earlier.getYear()));
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(earlier.getMonthValue() - 1);
        // Submitting loads the chosen month, which holds one photo.
        picker.findViewById(R.id.submit).performClick();
        waitFor(() -> shownNames().equals(Collections.singletonList("期中复习提纲")));
    }

    @Test
    public void aPickedPictureCroppedAndDrawnOnIsSavedAsAPngToTheGalleryAndListed() throws Exception {
        // Leaves the gallery stopped and returns the crop request, whose intent builds the crop
        // screen.
        IntentForResult cropRequest = pickPicture();
        ActivityController<CropPhotoActivity> crop = Robolectric.buildActivity(CropPhotoActivity.class,
                cropRequest.intent).setup();
        // The crop view must have a width and height before they are read below.
        layout();
        // The frame's right edge dragged to the middle keeps the left half.
        View cropView = crop.get().findViewById(R.id.myCropView);
        int width = cropView.getWidth();
        int height = cropView.getHeight();
        // Drags from the bottom-right corner to the bottom middle. With a 480 by 640 view the kept
        // part would be 240 by 640, ratio 0.375, which the stored image must match within 0.02.
        touch(crop.get(), cropView, width - 1, height - 1, width / 2, height - 1);
        crop.get().findViewById(R.id.btnSave).performClick();
        // Saving the crop brings in the palette view, and layout then gives it a size.
        waitFor(() -> crop.get().findViewById(R.id.paletteView) != null);
        layout();
        // Exactly one .png file is in the app image folder after the crop, and its header must be
        // that of a PNG.
        File[] cropped = new File(FileUtil.getAppImageFilePath(app)).listFiles((dir, file) -> file.endsWith(".png"));
        assertEquals(1, cropped.length);
        assertPng(Files.readAllBytes(cropped[0].toPath()));

        // Away from the app and back, twice: the board still takes its colour and save orders.
        crop.pause().stop().restart().start().resume();
        crop.pause().stop().restart().start().resume();
        // Paint opens a colour grid in a popup. A fresh view of position 0 is clicked, and the
        // looper is idled so posted work runs.
        crop.get().findViewById(R.id.ty_btn_paint).performClick();
        GridView colours = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        colours.getAdapter().getView(0, null, colours).performClick(); // red
        shadowOf(Looper.getMainLooper()).idle();
        // A stroke on the board (the suite's legacy graphics draw no pixels, so only the flow is
        // checked here).
        touch(crop.get(), crop.get().findViewById(R.id.paletteView), 20, 40, 100, 40);
        // The save popup's options are found by their text. The chosen one stores to the gallery
        // and must finish the crop screen.
        crop.get().findViewById(R.id.ty_btn_save).performClick();
        clickText((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView(), "没想好,暂存到我的图库");
        waitFor(() -> crop.get().isFinishing());

        // The result intent the crop screen set on finishing is fed to the gallery to reach the
        // save screen.
        PhotoSaveActivity save = saveScreen(cropRequest, shadowOf(crop.get()).getResultIntent());
        assertEquals("我的图库", ((TextView) save.findViewById(R.id.tvTopTitle)).getText().toString());
        String name = ((EditText) save.findViewById(R.id.tv_title)).getText().toString();
        // The proposed name is the gallery prefix, fourteen digits and .png.
        assertTrue(name, name.matches("图库\\d{14}\\.png"));
        save.findViewById(R.id.btnRight).performClick();
        waitFor(save::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The record has use type "0", isFromApp "true", a .png file name, and base64 content that
        // decodes to a PNG.
        JsonObject photo = server.find("photos", "name", name);
        assertEquals("0", photo.get("useType").getAsString());
        assertEquals("true", photo.get("isFromApp").getAsString());
        assertTrue(photo.get("fileName").getAsString().endsWith(".png"));
        byte[] stored = Base64.getDecoder().decode(photo.get("content").getAsString());
        assertPng(stored);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(stored));
        assertEquals("the left half of the picture as the crop screen showed it", width / 2.0 / height,
                (double) image.getWidth() / image.getHeight(), 0.02);
        // After returning, the new name must appear in the list.
        backToGallery();
        waitFor(() -> shownNames().contains(name));
    }

    @Test
    public void savedForALessonTodaysLessonIsPreselected() throws Exception {
        // Reached with a hand-built result of usetype 0 instead of through the crop screen. The
        // save screen opens with the lesson title and, once loaded, fills the classroom with a
        // lesson ending in lecture 3.
        PhotoSaveActivity save = saveScreen(pickPicture(), paletteResult(0));
        assertEquals("上课用", ((TextView) save.findViewById(R.id.tvTopTitle)).getText().toString());
        TextView classroom = (TextView) save.findViewById(R.id.tv_classroom);
        waitFor(() -> classroom.getText().length() > 0);
        assertTrue(classroom.getText().toString(), classroom.getText().toString().endsWith("-第3讲"));
        String name = ((EditText) save.findViewById(R.id.tv_title)).getText().toString();
        save.findViewById(R.id.btnRight).performClick();
        waitFor(save::isFinishing);

        // The record has use type "1", lesson "3", and a class number whose class name appears in
        // the classroom text.
        JsonObject photo = server.find("photos", "name", name);
        assertEquals("1", photo.get("useType").getAsString());
        String classNo = photo.get("classCourseNo").getAsString();
        assertEquals("3", photo.get("lessonNo").getAsString());
        assertTrue(classroom.getText().toString().contains(server.find("classes", "classNo", classNo)
                .get("className").getAsString()));
        backToGallery();
        waitFor(() -> shownNames().contains(name));
    }

    @Test
    public void withNoLessonTodayNothingIsSentUntilALessonIsChosen() throws Exception {
        // Every seeded lesson at day 0 is moved to day 1, so none is left at day 0 and the
        // classroom field stays empty.
        for (JsonElement lesson : server.list("lessons")) {
            if (lesson.getAsJsonObject().get("day").getAsInt() == 0) {
                lesson.getAsJsonObject().addProperty("day", 1);
            }
        }
        PhotoSaveActivity save = saveScreen(pickPicture(), paletteResult(0));
        settle();
        TextView classroom = (TextView) save.findViewById(R.id.tv_classroom);
        assertEquals("", classroom.getText().toString());
        // Submitting with no lesson leaves the screen open and the photo count at the seed's 4.
        save.findViewById(R.id.btnRight).performClick();
        settle();
        assertFalse(save.isFinishing());
        assertEquals(4, server.list("photos").size());

        // The classroom field opens a picker popup. Wheel items 1 and 3 select the lesson whose
        // full label is checked.
        classroom.performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(3);
        picker.findViewById(R.id.submit).performClick();
        assertEquals("2026秋季班六年级六年级数学培优班第4讲", classroom.getText().toString());
        save.findViewById(R.id.btnRight).performClick();
        waitFor(save::isFinishing);
        // The new photo is appended at index 4, after the four seeded ones, with class 102 and
        // lesson 4.
        JsonObject saved = server.list("photos").get(4).getAsJsonObject();
        assertEquals("102", saved.get("classCourseNo").getAsString());
        assertEquals("4", saved.get("lessonNo").getAsString());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSaved() throws Exception {
        // Camera path with usetype 1. The stored image keeps the 400 by 300 size picture() wrote,
        // since no crop screen runs in between.
        PhotoSaveActivity save = saveScreen(picture(R.id.btnPhoto), paletteResult(1));
        String name = ((EditText) save.findViewById(R.id.tv_title)).getText().toString();
        save.findViewById(R.id.btnRight).performClick();
        waitFor(save::isFinishing);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                Base64.getDecoder().decode(server.find("photos", "name", name).get("content").getAsString())));
        assertEquals(400, image.getWidth());
        assertEquals(300, image.getHeight());
    }

    @Test
    public void aRefusedUploadShowsTheServersMessage() throws Exception {
        PhotoSaveActivity save = saveScreen(pickPicture(), paletteResult(1));
        ((EditText) save.findViewById(R.id.tv_title)).setText(" ");
        save.findViewById(R.id.btnRight).performClick();
        waitFor(save::isFinishing);
        assertEquals("图片名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.list("photos").size());
    }

    @Test
    public void aPhotosDetailDeletesItAndItLeavesTheList() {
        waitFor(() -> shownNames().contains("作业讲评"));
        // The row click hands the detail screen the photo id P002. Delete asks for confirmation,
        // and the positive button is pressed.
        rows().get("作业讲评").performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("P002", intent.getStringExtra("id"));
        FreePhotoDetailActivity detail = Robolectric.buildActivity(FreePhotoDetailActivity.class, intent).setup().get();
        assertEquals("作业讲评", ((TextView) detail.findViewById(R.id.tvTopTitle)).getText().toString());
        detail.findViewById(R.id.btnRight).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);

        // The record is gone from the server, and after returning only the other photo is listed.
        assertNull(server.find("photos", "id", "P002"));
        backToGallery();
        waitFor(() -> shownNames().equals(Collections.singletonList("课堂板书")));
    }

    /** The list's rows by the names they show, top to bottom. */
    private Map<String, View> rows() {
        // The list adapter is a HeaderViewListAdapter. Rows are built from the wrapped adapter, so
        // header views are left out. A LinkedHashMap keeps top-to-bottom order; if two rows show
        // the same name, the later view replaces the earlier but the key keeps its first place.
        ListView list = (ListView) gallery.get().findViewById(R.id.listView);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Map<String, View> rows = new LinkedHashMap<String, View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.put(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), row);
        }
        return rows;
    }

    private List<String> shownNames() {
        return new ArrayList<String>(rows().keySet());
    }

    private IntentForResult pickPicture() throws Exception {
        return picture(R.id.btnGallery);
    }

    /**
     * 上传图片, then 拍照 (the camera writes a landscape picture where the intent asks) or 从相册选择
     * (the gallery hands one back); returns the crop screen's request.
     */
    private IntentForResult picture(int button) throws Exception {
        // This button opens the upload popup. The chosen button then starts the camera or the
        // picker for a result, and idling records that request.
        gallery.get().findViewById(R.id.btnHistory).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult pick = shadowOf(gallery.get()).getNextStartedActivityForResult();

        // A white 400 by 300 bitmap is written as JPEG at quality 90. It goes either to the
        // camera's EXTRA_OUTPUT uri or to a cache file whose file uri is returned as the picked
        // data.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (button == R.id.btnPhoto) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
            Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The camera result is an empty intent; the picture exists only at the output uri.
            shadowOf(gallery.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        } else {
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            File picture = new File(app.getCacheDir(), "picked.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(gallery.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        // Idling lets the gallery handle the result and start the crop screen for a result.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult cropRequest = shadowOf(gallery.get()).getNextStartedActivityForResult();
        assertEquals(CropPhotoActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // Paused and stopped as when the crop screen comes to the front.
        gallery.pause().stop();
        return cropRequest;
    }

    /** What the crop screen hands back once the drawing is saved with the save type. */
    private static Intent paletteResult(int saveType) {
        // The result carries "from" as "palette" and the save type as the int extra "usetype".
        Bundle bundle = new Bundle();
        bundle.putString("from", "palette");
        bundle.putInt("usetype", saveType);
        return new Intent().putExtras(bundle);
    }

    /** The gallery gets the crop screen's result and opens the save screen. */
    private PhotoSaveActivity saveScreen(IntentForResult cropRequest, Intent result) {
        // Restarted and started, the gallery receives the result before resume, as Android orders
        // it. It is then paused and stopped again because the save screen comes to the front.
        gallery.restart().start();
        shadowOf(gallery.get()).receiveResult(cropRequest.intent, Activity.RESULT_OK, result);
        gallery.resume().pause().stop();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSaveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoSaveActivity.class, intent).setup().get();
    }

    private void backToGallery() {
        gallery.restart().start().resume();
    }

    /** A file named .png must be a PNG. */
    private static void assertPng(byte[] bytes) throws Exception {
        // A PNG file begins with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3 read
        // as ISO-8859-1 must be "PNG"; a JPEG fails this.
        assertEquals("PNG", new String(bytes, 1, 3, "ISO-8859-1"));
    }

    /** A finger put on view at (x, y), moved to (toX, toY) and lifted, as the screen gets it. */
    private static void touch(Activity activity, View view, int x, int y, int toX, int toY) {
        int[] at = new int[2];
        // Offsets are turned into window coordinates because the events go through the activity.
        // Down, move and up are stamped 0, 1 and 5 ms apart, then the looper is idled so handlers
        // run.
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 1, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 5, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(ViewGroup group, String text) {
        // Only direct children are searched. The first TextView with exactly that text is clicked;
        // otherwise the test fails with the text as its message.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Lets the screen lay out its views. */
    private static void layout() {
        // 100 ms of looper time lets layout passes and posted callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
