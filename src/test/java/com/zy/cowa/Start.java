/*
 * Walks the app in a single JUnit test, from its launcher entry through at most eight started
 * activities, building each one from the intent the previous one started. Each round alternates
 * run(), which advances the paused main looper and sleeps so replies from other threads can land,
 * with show() for output and playUser() for input. The next intent is whatever the app recorded as
 * started in the meantime, and the walk stops when nothing was. The shown counter is the only
 * instance state; it numbers the screenshots in visit order.
 */
package com.zy.cowa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.SchoolServer;

/**
 * The start: Robolectric as the app's host. Starts the stand-in server, launches the activity
 * that the manifest marks MAIN/LAUNCHER and follows each screen that the app starts, printing its
 * visible text and drawing it to target/screens/. Where a screen waits for the user, it plays the
 * user's part: on the guide pages it goes to the last page and taps it; on the login form, given
 * -Daccount and -Dpassword, it types them and taps 登录; given -Dtap=words (comma-separated), it taps
 * the shown item or button with one of those words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Caps the screens visited, so two screens that keep starting each other still end the walk.
     */
    private static final int SCREENS = 8;
    /**
     * Pre-incremented in show, so screenshot files are numbered from 01.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        // Started before the first run() so requests made while the launcher screen loads can be
        // answered.
        SchoolServer.start();
        run();
        // Resolves the MAIN/LAUNCHER activity from the manifest; a null result ends the loop
        // before any screen is built.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < SCREENS && intent != null; i++) {
            // The class is loaded by name from the intent's component, and the intent itself is
            // passed so its extras reach the new activity; asSubclass fails at once if the name is
            // not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            run();
            show(activity);
            playUser(activity);
            // Pops one recorded start; if the screen started none, the intent is null and the walk
            // ends, while any extra starts stay queued and are taken on later rounds.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Runs the main looper, its clock and the replies from other threads, for a while. */
    private static void run() throws InterruptedException {
        // Twenty rounds of 200 ms advance the looper clock by 4 seconds in all, while the 50 ms
        // real sleeps (1 second in all) give background threads time to post their results before
        // the next idle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private void playUser(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Only the first ViewPager in a depth-first search of the window is played.
        ViewPager pager = find(root, ViewPager.class);
        if (pager != null && pager.getAdapter() != null) {
            // For a three-page adapter this selects index 2; run() then lets the pager lay out
            // that page so its click listener exists.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            run();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    pager.getChildAt(i).performClick();
                }
            }
        }
        // getIdentifier gives 0 when the app has no view named account, and findViewById(0) finds
        // nothing, so screens without the login form fall through.
        int account = activity.getResources().getIdentifier("account", "id", activity.getPackageName());
        if (System.getProperty("account") != null && root.findViewById(account) instanceof EditText) {
            ((EditText) root.findViewById(account)).setText(System.getProperty("account"));
            ((EditText) root.findViewById(activity.getResources().getIdentifier("password", "id",
                    activity.getPackageName()))).setText(System.getProperty("password"));
            root.findViewById(activity.getResources().getIdentifier("btn_login", "id",
                    activity.getPackageName())).performClick();
        }
        // Each word is matched against whole texts and looked up in the tree as it stands after
        // the earlier taps.
        for (String word : System.getProperty("tap", "").split(",")) {
            View shown = findText(root, word);
            if (!word.isEmpty() && shown != null) {
                System.out.println("   (taps " + word + ")");
                tap(shown);
            }
        }
        // Lets the taps' effects finish, so a screen they start is recorded before the caller
        // polls for it.
        run();
    }

    /** Taps view as a finger would: the list item it is in, or the first clickable view around it. */
    private static void tap(View view) {
        // Climbs from the view itself to the top View, tapping nothing if no level qualifies.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            // At each level the parent test comes first: a row inside an AdapterView goes through
            // performItemClick, which fires the list's item listener; a clickable view deeper in
            // the row is clicked itself one level earlier.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.isClickable()) {
                child.performClick();
                return;
            }
        }
    }

    private static View findText(View view, String text) {
        // Depth-first, first match in child order, comparing the whole text; hidden views are
        // passed over.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        printText(root);
        // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or height,
        // as a window not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // With shown at 0 before the first call this gives, for example, 01-SplashActivity.png;
        // %02d pads to two digits.
        File png = new File(dir, String.format("%02d-%s.png", ++shown, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png.getPath() + ")");
    }

    private static void printText(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // An empty EditText prints its hint instead, so empty form fields still show what they
            // ask for.
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Newlines become spaces so each view prints on one line.
                System.out.println("   " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Depth-first; the view itself is tested before its children.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
