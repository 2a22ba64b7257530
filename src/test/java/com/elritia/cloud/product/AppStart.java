/*
 * Follows the app's launch as a user would. It resolves the launcher activity from the package
 * manager and accepts the rules dialog if one shows. It grants every requested permission, then
 * waits for the next activity and builds it from that intent. It closes a popup ad if one appears
 * and visits each ViewPager page. show() draws the topmost window, meaning a showing dialog or
 * else the activity, into a PNG and prints its visible texts gathered by collect(). Waits use the
 * wall clock while Host.run drives the app.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): starts the backend stand-in, launches the manifest's launcher activity in the
 * host and lets it run on to MainActivity, writing a PNG of each screen and tab under target/screens
 * and printing the texts it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        Host.store();
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first resolved launcher. The get(0) throws if the manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(first, main).setup().get();
        // Either the rules dialog or a permission request may come first, so the wait accepts
        // both.
        Host.await(() -> ShadowDialog.getLatestDialog() != null || shadowOf(welcome).getLastRequestedPermission() != null);
        show("1-welcome", welcome);
        Dialog rules = ShadowDialog.getLatestDialog();
        if (rules != null && rules.isShowing()) {
            rules.findViewById(R.id.btn_find_pwd).performClick();
        }
        Host.await(() -> shadowOf(welcome).getLastRequestedPermission() != null);
        // The user allows what the app asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reports as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Earlier starts are cleared so the checks below see only activities started after the
        // grant.
        shadowOf(app).clearNextStartedActivities();
        // Stops when the skip button shows or the next activity has already started, so a fast
        // start does not hang the wait.
        Host.run(() -> welcome.findViewById(R.id.tv_red_skip).isShown() || shadowOf(app).peekNextStartedActivity() != null);
        show("2-welcome-splash", welcome);
        Host.run(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity host = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets the host run for 1.5 seconds of wall-clock time before checking for the popup ad.
        long shown = System.currentTimeMillis() + 1500;
        Host.run(() -> System.currentTimeMillis() > shown);
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            show("3-main-popup-ad", host);
            ad.findViewById(R.id.ad_close).performClick();
        }
        ViewPager pager = host.findViewById(R.id.main_viewpager);
        String[] names = {"home", "class", "car", "mine"};
        for (int i = 0; i < names.length; i++) {
            // Each page gets the same 1.5 seconds before its screenshot, which is numbered from 4,
            // so "mine" at index 3 becomes 7-main-mine.
            pager.setCurrentItem(i);
            long until = System.currentTimeMillis() + 1500;
            Host.run(() -> System.currentTimeMillis() > until);
            show((4 + i) + "-main-" + names[i], host);
        }
    }

    private void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        // Before layout the view can report zero size, so the bitmap falls back to 1080 by 1920.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + png + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("   " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view ends the walk, so nothing beneath it is collected.
        if (!v.isShown()) return;
        // Only non-empty text views with some part on screen count. Newlines become spaces so each
        // text stays one entry on the printed line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
