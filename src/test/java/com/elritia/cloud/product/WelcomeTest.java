package com.elritia.cloud.product;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.ui.activity.WelComeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: first-run consent, permissions, version check and update, splash ad, device info. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private final Store store = Host.store();
    private final Application app = RuntimeEnvironment.getApplication();

    private WelComeActivity launch() {
        // Intents left from an earlier launch are dropped, so startedMain only finds what this
        // launch started.
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(WelComeActivity.class).setup().get();
    }

    /** Answers the permission request as the user would (once allowed, the app asks no more). */
    private static void answer(Activity activity, boolean allow) {
        // Once the camera permission is granted, the app makes no new request, so waiting for one
        // would never end; in that case there is nothing to answer.
        if (activity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) return;
        Host.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so on allow the results
        // already read as granted. grantPermissions makes checkSelfPermission agree with them, on
        // the application, so the grant also holds for later launches in the same test.
        int[] results = new int[asked.requestedPermissions.length];
        if (allow) {
            shadowOf((Application) activity.getApplicationContext()).grantPermissions(asked.requestedPermissions);
        } else {
            // PERMISSION_DENIED is -1, so every requested permission is reported as refused.
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private Dialog showingDialog() {
        // The latest dialog may already be dismissed; only one still showing counts, and null
        // means none is on screen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private Intent startedMain() {
        Host.run(() -> {
            // The intent is only peeked here, so it stays queued for getNextStartedActivity below,
            // which takes it off the queue.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstInstallAsksConsentOnceThenPermissions() {
        WelComeActivity first = launch();
        Host.await(() -> showingDialog() != null);
        Dialog rules = showingDialog();
        assertEquals("用户注册协议", ((TextView) rules.findViewById(R.id.dialog_title)).getText().toString());
        // No permission is asked for until the rules are accepted.
        assertNull(shadowOf(first).getLastRequestedPermission());
        // btn_find_pwd is the accept button of this dialog: clicking it clears is_first_install
        // and lets the permission request follow.
        rules.findViewById(R.id.btn_find_pwd).performClick();
        assertFalse(AppSetting.Initial(app).getBooleanPreferences("is_first_install"));
        Host.await(() -> shadowOf(first).getLastRequestedPermission() != null);
        assertTrue(Arrays.asList(shadowOf(first).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList("android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")));

        // Clearing the shadow's latest dialog keeps the consent dialog from the first launch from
        // being seen as shown by the second.
        ShadowDialog.reset();
        WelComeActivity later = launch();
        Host.await(() -> shadowOf(later).getLastRequestedPermission() != null);
        assertNull(showingDialog());
    }

    @Test
    public void refusingTheRulesClosesTheApp() {
        WelComeActivity welcome = launch();
        Host.await(() -> showingDialog() != null);
        // btn_ok refuses the rules; the activity finishes and the flag stays true, so the rules
        // are shown again at the next start.
        showingDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(welcome.isFinishing());
        assertTrue(AppSetting.Initial(app).getBooleanPreferences("is_first_install"));
    }

    @Test
    public void deniedPermissionsShowTheToastAndTheSplashGoesOn() {
        AppSetting.Initial(app).setBooleanPreferences("is_first_install", false);
        WelComeActivity welcome = launch();
        answer(welcome, false);
        assertEquals("相关权限被禁用，请到设置里打开", ShadowToast.getTextOfLatestToast());
        Host.await(() -> welcome.findViewById(R.id.iv_splash).getVisibility() == View.VISIBLE);
        assertNull(showingDialog());
        // the skip ring runs out after five seconds and opens the tabs with no link
        Host.advance(5500);
        Intent main = startedMain();
        // When the ring runs out, no outLink extra is set, so it reads as null; a skip tap (below)
        // sends "" instead.
        assertNull(main.getStringExtra("outLink"));
    }

    @Test
    public void splashAdTapAndSkipRingOpenMain() {
        AppSetting.Initial(app).setBooleanPreferences("is_first_install", false);
        WelComeActivity welcome = launch();
        answer(welcome, true);
        Host.await(() -> welcome.findViewById(R.id.iv_splash).getVisibility() == View.VISIBLE);
        welcome.findViewById(R.id.iv_splash).performClick();
        String clickUrl = store.splashes.get("APP_SPALSH_01").get("clickUrl").getAsString();
        assertEquals(clickUrl, startedMain().getStringExtra("outLink"));

        // This second launch in the same test already has the camera grant from the first answer,
        // so answer returns at once.
        WelComeActivity again = launch();
        answer(again, true);
        Host.await(() -> again.findViewById(R.id.tv_red_skip).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.tv_red_skip).performClick();
        assertEquals("", startedMain().getStringExtra("outLink"));
    }

    @Test
    public void deviceInfoIsStoredAndSentWithTheVisit() {
        // The count is taken before launching, so a visit recorded by an earlier test is not taken
        // for this one.
        int before = store.visits.size();
        launch();
        String resolution = AppSetting.Initial(app).getStringPreferences("resolution");
        // Resolution is stored as width*height, digits on both sides of a literal asterisk.
        assertTrue(resolution.matches("\\d+\\*\\d+"));
        Host.await(() -> store.visits.size() > before);
        JsonObject visit = store.visits.get(store.visits.size() - 1);
        assertEquals("欢迎页面", visit.get("url").getAsString());
        assertEquals(resolution, visit.get("resolvingPower").getAsString());
        assertEquals(AppSetting.Initial(app).getStringPreferences("phoneModel"), visit.get("deviceNum").getAsString());
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsTheDownloadedFile() throws Exception {
        JsonObject version = store.versions.get("APP_TYPE_MOBILE");
        // addProperty below changes the object the store holds, so this copy is put back in
        // finally.
        JsonObject before = version.deepCopy();
        try {
            // the same version as installed: no dialog, on to the splash
            AppSetting.Initial(app).setBooleanPreferences("is_first_install", false);
            WelComeActivity same = launch();
            answer(same, true);
            Host.await(() -> same.findViewById(R.id.tv_red_skip).getVisibility() == View.VISIBLE);
            assertNull(showingDialog());

            // With verCode raised to 2, the published version is treated as newer than the
            // installed one, which the first step showed to be the same.
            version.addProperty("verCode", 2);
            version.addProperty("isForceUpdate", "1");
            WelComeActivity forced = launch();
            answer(forced, true);
            Host.await(() -> showingDialog() != null);
            // A forced update ("1") hides details_dialog_ll; with "0" it is visible.
            assertEquals(View.GONE, showingDialog().findViewById(R.id.details_dialog_ll).getVisibility());

            version.addProperty("isForceUpdate", "0");
            // The forced dialog is still the latest one; clearing it makes the wait below find the
            // new dialog.
            ShadowDialog.reset();
            WelComeActivity welcome = launch();
            answer(welcome, true);
            Host.await(() -> showingDialog() != null);
            Dialog update = showingDialog();
            assertEquals(View.VISIBLE, update.findViewById(R.id.details_dialog_ll).getVisibility());
            assertEquals("1. 修复已知问题\n2. 优化首页加载",
                    ((TextView) update.findViewById(R.id.update_content)).getText().toString());
            Button now = update.findViewById(R.id.update_now);
            now.performClick();
            // not on Wi-Fi here: the user agrees to download over mobile data
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button text turns into the install label only when the download has finished.
            Host.await(() -> "立即安装".contentEquals(now.getText()));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertTrue(install.getData().getPath().endsWith("/cloud-1.1.apk"));
            File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cloud-1.1.apk");
            // The saved file must hold exactly the bytes stored under files/cloud-1.1.apk.
            assertArrayEquals(store.b.objects.get("files/cloud-1.1.apk"), Files.readAllBytes(saved.toPath()));
        } finally {
            store.versions.put("APP_TYPE_MOBILE", before);
        }
    }

    @Test
    public void firstInstallWithNoRulesReplyGoesOnToPermissions() {
        // on returns the route it replaced, which finally puts back. Dropped makes the server
        // close the connection without a reply, so the rules request gets no answer.
        Backend.Route was = Backend.shared().on("api/operation/v1/config/detailKey", c -> {
            throw new Backend.Dropped();
        });
        try {
            WelComeActivity first = launch();
            Host.await(() -> shadowOf(first).getLastRequestedPermission() != null);
        } finally {
            Backend.shared().on("api/operation/v1/config/detailKey", was);
        }
        assertNull(showingDialog());
        // the rules are asked for again at the next start
        assertTrue(AppSetting.Initial(app).getBooleanPreferences("is_first_install"));
    }

    @Test
    public void failedUpdateDownloadCanBeTriedAgain() throws Exception {
        JsonObject version = store.versions.get("APP_TYPE_MOBILE");
        JsonObject before = version.deepCopy();
        int closed;
        // Port 0 picks a free port; closing the socket leaves that port with no listener, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            AppSetting.Initial(app).setBooleanPreferences("is_first_install", false);
            version.addProperty("verCode", 2);
            version.addProperty("isForceUpdate", "1");
            // the file's server can't be reached
            version.addProperty("fileUrl", store.b.url().replaceFirst(":\\d+/", ":" + closed + "/") + "cloud-1.1.apk");
            WelComeActivity welcome = launch();
            answer(welcome, true);
            Host.await(() -> showingDialog() != null);
            Button now = showingDialog().findViewById(R.id.update_now);
            now.performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After the failed download, the button returns to the update label and is enabled
            // again.
            Host.await(() -> "立即更新".contentEquals(now.getText()) && now.isEnabled());
            now.performClick();
            // A second tap opens a new dialog rather than leaving the first prompt as the latest
            // one, so the download can be started again.
            assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            store.versions.put("APP_TYPE_MOBILE", before);
        }
    }

    @Test
    public void noVersionPublishedGoesOnToTheSplash() {
        // remove returns the entry, which finally puts back after the check.
        JsonObject version = store.versions.remove("APP_TYPE_MOBILE");
        try {
            AppSetting.Initial(app).setBooleanPreferences("is_first_install", false);
            WelComeActivity welcome = launch();
            answer(welcome, true);
            Host.await(() -> welcome.findViewById(R.id.tv_red_skip).getVisibility() == View.VISIBLE);
            assertNull(showingDialog());
        } finally {
            store.versions.put("APP_TYPE_MOBILE", version);
        }
    }
}
