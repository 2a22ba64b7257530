/*
 * Tests of the Mine tab and the screens it opens, run under Robolectric against the shared Backend
 * through a Store. Each test first seeds users, resources, orders or scores into the Store and,
 * through signIn, writes a session into the app's preferences. It then opens MainActivity on page
 * 3 and polls with Host.await or Host.idle until the asynchronous replies have reached the views.
 * Assertions read view text, the next started intent, the latest dialog, or the records the Store
 * and the backend's call log hold afterwards. Tests that replace a backend route restore the
 * previous one in a finally block.
 */
package com.elritia.cloud.product;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.model.Releasebean;
import com.elritia.cloud.product.ui.activity.AboutActivity;
import com.elritia.cloud.product.ui.activity.AuthActivity;
import com.elritia.cloud.product.ui.activity.ClipImageActivity;
import com.elritia.cloud.product.ui.activity.CulturalTrainActivity;
import com.elritia.cloud.product.ui.activity.FavActivity;
import com.elritia.cloud.product.ui.activity.IntegralActivity;
import com.elritia.cloud.product.ui.activity.OptionsActivity;
import com.elritia.cloud.product.ui.activity.ProductManagementActivity;
import com.elritia.cloud.product.ui.activity.SettingActivity;
import com.elritia.cloud.product.ui.activity.SwitchIdentityActivity;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.widget.SpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the account screens it opens, for a signed-in user against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * JUnit builds a new instance for every test method, so this initializer runs before any
     * activity is built, as Host.store() requires, and it first drains replies still pending from
     * the previous test.
     */
    private final Store s = Host.store();

    /** A new user of the type and certification, stored as a login stores it. */
    private JsonObject signIn(String type, int certification) {
        // The nanoTime suffix keeps each user name unique, since tests add users to the same
        // shared backend. The nickname below takes the name's last five characters, e.g.
        // "m123456789" gives "昵称56789".
        String name = "m" + System.nanoTime();
        // The mobile number is "137" followed by eight digits from s.digits, eleven digits in all.
        JsonObject u = s.addUser(name, "abc12345", "137" + s.digits(8), type, "昵称" + name.substring(name.length() - 5));
        // The flag goes on the Store's own user object, so a test can change it, or userType, in
        // place and the next reload of the tab returns the new value.
        u.addProperty("isCertification", certification);
        // The session goes into both AppSetting preferences and SpUtil; settingsCacheAndLogout
        // later checks that logging out resets both.
        AppSetting a = AppSetting.Initial(RuntimeEnvironment.getApplication());
        a.setStringPreferences("userId", str(u, "userId"));
        a.setStringPreferences("userToken", s.login(u));
        a.setStringPreferences("userName", name);
        a.setStringPreferences("mobile", str(u, "userMobile"));
        SpUtil.getInstance().putString("userId", str(u, "userId"));
        SpUtil.getInstance().putString("userName", name);
        return u;
    }

    /** MainActivity on the Mine tab once the user's info has shown and every load has landed. */
    private MainActivity openMine(JsonObject u) {
        // setup() takes the activity through create, start, resume and visible before the pager is
        // moved to the Mine page.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        // The nickname shows only once the user-info reply has been handled, and grid() stays null
        // until the release list has its adapter, so both conditions are needed.
        Host.await(() -> text(a, R.id.tv_name).equals(str(u, "nickName")) && grid(a) != null);
        // The other loads, such as counts, orders and scores, may still be in flight, so draining
        // them here lets each test assert final values.
        Host.idle();
        return a;
    }

    /** Back to Home and on to Mine again: the tab reloads as it becomes visible. */
    private void reselect(MainActivity a, String... titles) {
        // Leaving the Mine page and returning is what makes the tab load again, since it reloads
        // whenever it becomes visible.
        ViewPager pager = a.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        Host.idle();
        // The grid can change after the requests finish, so the titles are polled until they equal
        // exactly the expected ones; with no titles the expected array is empty.
        Host.await(() -> Arrays.equals(titles(a), titles));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first child of a compound entry (e.g. R.id.bought), which must be a TextView
     * holding the number.
     */
    private static String figure(Activity a, int id) {
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /**
     * The cast is unchecked; the result is null while the RecyclerView has no adapter, which
     * openMine waits past.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Releasebean, ?> grid(Activity a) {
        return (BaseQuickAdapter<Releasebean, ?>) ((RecyclerView) a.findViewById(R.id.rv_release)).getAdapter();
    }

    /**
     * Titles in adapter order, which is the order the grid displays them in.
     */
    private static String[] titles(Activity a) {
        List<String> out = new ArrayList<>();
        for (Releasebean r : grid(a).getData()) out.add(r.getTitle());
        return out.toArray(new String[0]);
    }

    /** Taps the grid entry with the title, as its cell would. */
    private static void tapGrid(Activity a, String title) {
        // A RecyclerView creates no child views until it has been measured and laid out, so one
        // pass at 1080 px wide and at most 400 px high is forced before a cell is looked up.
        RecyclerView rv = a.findViewById(R.id.rv_release);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // The cell index is the title's position in the adapter data, which matches the child
        // order because every cell fits in the forced layout.
        rv.getChildAt(Arrays.asList(titles(a)).indexOf(title)).performClick();
        // A condition that already holds makes await run the main looper exactly once, so work the
        // click posted runs before the caller checks.
        Host.await(() -> true);
    }

    private static Intent next(Activity a) {
        // peek waits without consuming; the get below then removes that intent, so the next call
        // sees the following start.
        Host.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String alert() {
        // Null both when no AlertDialog was ever shown and when the latest one has been dismissed,
        // so tests can assertEquals against a message or assertNull.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    /** Clicks the TextView under root that shows exactly this text. */
    private static boolean click(View root, String label) {
        // Depth-first search; the first TextView whose text matches exactly is clicked and its
        // performClick result is returned, and false means no match anywhere under root.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void myInfoCountsAndFigures() {
        // An organisation user, certified (1), with two comma-separated labels, of which the
        // screen is expected to show only the first.
        JsonObject u = signIn("USER_TYPE_ORG", 1);
        String uid = str(u, "userId");
        u.addProperty("userLabels", "剪纸,皮影");
        JsonObject seller = s.addUser("m" + System.nanoTime(), "abc12345", "", "USER_TYPE_ENT", "卖家");
        // The product belongs to another user, so the orders below are the signed-in user's
        // purchases of it.
        JsonObject vase = s.addResource(str(seller, "userId"), "product", "测试瓷瓶", "7021", 2, "1");
        s.setPrice(vase, "1", "88", "", "");
        s.addResource(uid, "curriculum", "我的课", "7211", 2, "1");
        // 103 orders in all: one with status "10", 101 with "1", one with "6".
        s.addOrder(uid, vase, "10");
        for (int i = 0; i < 101; i++) s.addOrder(uid, vase, "1");
        s.addOrder(uid, vase, "6");
        // A single score row of 7, which is expected to appear as the integral figure.
        s.scores.add(obj("userId", uid, "scoreNum", "7", "scoreDesc", "签到", "createTime", "2024-01-01 00:00:00"));

        MainActivity a = openMine(u);
        // These figures come from separate requests that land in no fixed order, so all of them
        // are polled together.
        Host.await(() -> text(a, R.id.integral).equals("7") && figure(a, R.id.bought).equals("1")
                && figure(a, R.id.pending).equals("1") && text(a, R.id.tv_commodity_state).equals("待支付")
                && text(a, R.id.tv_orderNum_2).equals("99"));
        assertEquals("已认证", text(a, R.id.status));
        assertEquals("剪纸", text(a, R.id.tv_label));
        assertEquals("USER_TYPE_ORG", SpUtil.getInstance().getString("UserType"));
        assertArrayEquals(new String[]{"需求管理", "艺堂好课", "短视频管理", "文化伯乐", "发布直播"}, titles(a));
        // 103 orders: the badges stop at 99, the summary line counts them all
        assertEquals("99", text(a, R.id.tv_orderNum_1));
        assertEquals("1", text(a, R.id.tv_orderNum_4));
        assertEquals("1", text(a, R.id.tv_orderNum_5));
        assertEquals(View.GONE, a.findViewById(R.id.tv_orderNum_3).getVisibility());
        assertEquals("共有103待处理订单/消息 ", text(a, R.id.tv_news));
        assertEquals("测试瓷瓶", text(a, R.id.tv_commodity_title));
        // The commodity price and the turnover (below) use two different yen characters, "¥" and
        // the full-width "￥", both formatted with two decimals.
        assertEquals("¥88.00", text(a, R.id.tv_commodity_price));
        assertEquals(View.GONE, a.findViewById(R.id.ll_org_txt).getVisibility());
        assertEquals("￥88.00", figure(a, R.id.turnover));

        // the preview opens its order as buyer
        a.findViewById(R.id.ll_commodity).performClick();
        // The order id is taken from s.orders.get(0), and the URL must mark the viewer as buyer.
        assertTrue(next(a).getStringExtra("URL").endsWith("orderdetails?id=" + str(s.orders.get(0), "orderId") + "&sellerorbuy=buyer"));
    }

    @Test
    public void loggedOutLoadsNothing() {
        // The call log is shared, so only entries added after this index are checked.
        int before = s.b.calls.size();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        // With no session nothing can be awaited, so the test lets 1.5 s of real time pass while
        // await keeps running the main looper.
        long until = System.currentTimeMillis() + 1500;
        Host.await(() -> System.currentTimeMillis() > until);
        for (String c : s.b.calls.subList(before, s.b.calls.size())) {
            // matches() needs the whole string to fit, so any call ending in one of these endpoint
            // names fails, and the offending call is used as the message.
            assertFalse(c, c.matches(".*(queryCulturedcUser|countOrderStatus|orderList|scorenum|orderAmountCount|getResCount)"));
        }
        assertEquals("未登录", text(a, R.id.tv_name));
    }

    @Test
    public void gridFollowsUserType() {
        JsonObject u = signIn("USER_TYPE_ENT", 1);
        MainActivity a = openMine(u);
        // Expected grid for an enterprise user.
        assertArrayEquals(new String[]{"产品管理", "短视频管理", "特色非遗", "文化伯乐", "发布直播"}, titles(a));
        u.addProperty("userType", "USER_TYPE_PERSON");
        reselect(a, "短视频管理", "文化伯乐");
        u.addProperty("userType", "USER_TYPE_TEACHER");
        reselect(a, "艺堂好课", "短视频管理", "文化伯乐", "发布直播");
        // An unlisted type is expected to leave the grid empty, since reselect with no titles
        // waits for an empty array.
        u.addProperty("userType", "USER_TYPE_OTHER");
        reselect(a);
    }

    @Test
    public void gridNeedsCertification() {
        // Certification 0 makes a grid tap show the tip dialog instead of opening the screen.
        JsonObject u = signIn("USER_TYPE_ENT", 0);
        MainActivity a = openMine(u);
        assertEquals("未认证", text(a, R.id.status));
        tapGrid(a, "产品管理");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("资质认证可获得更多权益，请先资质认证！", ((TextView) tip.findViewById(R.id.tv_dialog_info)).getText().toString());
        // The dialog's right button opens AuthActivity with the user's type as userRole and is
        // expected to dismiss the dialog.
        tip.findViewById(R.id.btn_right).performClick();
        Intent auth = next(a);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("USER_TYPE_ENT", auth.getStringExtra("userRole"));
        assertFalse(tip.isShowing());

        // With certification 9 the tap is expected to show an alert and start no activity.
        u.addProperty("isCertification", 9);
        u.addProperty("userType", "USER_TYPE_ORG");
        reselect(a, "需求管理", "艺堂好课", "短视频管理", "文化伯乐", "发布直播");
        tapGrid(a, "艺堂好课");
        assertEquals("您的资料正在审核中", alert());
        assertNull(shadowOf(a).peekNextStartedActivity());

        u.addProperty("isCertification", 1);
        reselect(a, "需求管理", "艺堂好课", "短视频管理", "文化伯乐", "发布直播");
        // The status label can update after the grid titles, so it is awaited separately before
        // tapping.
        Host.await(() -> text(a, R.id.status).equals("已认证"));
        tapGrid(a, "艺堂好课");
        assertEquals(CulturalTrainActivity.class.getName(), next(a).getComponent().getClassName());
        tapGrid(a, "需求管理");
        // 需求管理 opens a web page whose URL ends in "obvious".
        assertTrue(next(a).getStringExtra("URL").endsWith("obvious"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        JsonObject u = signIn("USER_TYPE_ENT", 1);
        MainActivity a = openMine(u);
        // no order: the placeholder stays and its tap does nothing
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_org_txt).getVisibility());
        a.findViewById(R.id.ll_org_txt).performClick();
        assertNull(shadowOf(a).peekNextStartedActivity());

        a.findViewById(R.id.product_management).performClick();
        Intent products = next(a);
        assertEquals(ProductManagementActivity.class.getName(), products.getComponent().getClassName());
        // Building ProductManagementActivity from the captured intent checks that the screen sets
        // up with the extras it is given.
        Robolectric.buildActivity(ProductManagementActivity.class, products).setup();
        a.findViewById(R.id.ll_dzf).performClick();
        assertTrue(next(a).getStringExtra("URL").endsWith("homeorder?ordertypeIndex=6&sellerorbuy=buyer&orderType=2"));
        a.findViewById(R.id.bought).performClick();
        // The bought entry passes "0" as its buy extra.
        assertEquals("0", next(a).getStringExtra("buy"));
    }

    @Test
    public void avatarFromAlbumThroughClipAndStore() throws Exception {
        JsonObject u = signIn("USER_TYPE_PERSON", 1);
        String before = str(u, "userPicUrl");
        MainActivity a = openMine(u);
        // CAMERA is granted up front so the chooser's camera entry proceeds straight to the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A 200×120 PNG in the app's external files dir acts as the album pick.
        File picked = new File(a.getExternalFilesDir(null), "album.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the camera writes where it was told; the clip screen gets that file
        a.findViewById(R.id.icon_head).performClick();
        assertTrue(click(a.findViewById(android.R.id.content), "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data; the app is expected to pass on the file path it chose
        // itself, named with digits under an image folder.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Uri shot = shadowOf(a).getNextStartedActivityForResult().intent.getData();
        assertTrue(shot.getPath(), shot.getPath().matches(".*/image/\\d+\\.jpg"));

        a.findViewById(R.id.icon_head).performClick();
        assertTrue(click(a.findViewById(android.R.id.content), "从相册选择"));
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        // The album result returns a file Uri, which must reach the clip screen unchanged.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult toClip = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), toClip.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), toClip.intent.getData());

        // visible() attaches the clip screen's window so its views are laid out before bt_ok is
        // pressed.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, toClip.intent).setup().visible().get();
        clip.findViewById(R.id.bt_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent cropped = shadowOf(clip).getResultIntent();
        // The clip screen's own result is fed back to MainActivity, which then uploads the cropped
        // file.
        shadowOf(a).receiveResult(toClip.intent, Activity.RESULT_OK, cropped);

        // The upload finishes once the stored user's picture URL has changed and SpUtil's "pic"
        // holds the same URL.
        Host.await(() -> !str(u, "userPicUrl").equals(before) && SpUtil.getInstance().getString("pic").equals(str(u, "userPicUrl")));
        // The object key is the picture URL with the backend's base URL stripped, and the stored
        // bytes must equal the cropped file's.
        String key = str(u, "userPicUrl").substring(s.b.url().length());
        assertArrayEquals(Files.readAllBytes(new File(cropped.getData().getPath()).toPath()), s.b.objects.get(key));
    }

    @Test
    public void settingsCacheAndLogout() throws Exception {
        JsonObject u = signIn("USER_TYPE_PERSON", 1);
        MainActivity a = openMine(u);
        a.findViewById(R.id.iv_setting).performClick();
        Intent open = next(a);
        // 2048 bytes in the cache dir ensure the reported cache size is not "0K" before clearing.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[2048]);
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertFalse(text(set, R.id.tv_cache).equals("0K"));
        set.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("清除成功", alert());
        assertEquals("0K", text(set, R.id.tv_cache));
        assertFalse(junk.exists());

        set.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(set).getComponent().getClassName());

        set.findViewById(R.id.tv_login_out).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出当前账号？", shadowOf(confirm).getMessage().toString());
        // Confirming logout must finish the screen, reset both session stores (SpUtil's userId
        // becomes "0") and restart MainActivity.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(set::isFinishing);
        assertEquals("", AppSetting.Initial(set).getStringPreferences("userId"));
        assertEquals("", AppSetting.Initial(set).getStringPreferences("userToken"));
        assertEquals("0", SpUtil.getInstance().getString("userId"));
        Intent main = next(set);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getFlags() is compared by equality, so the intent must carry exactly these two flags and
        // no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void aboutShowsVersionPrivacyAndFeedback() throws Exception {
        signIn("USER_TYPE_PERSON", 1);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label is "V " followed by the installed package's versionName.
        assertEquals("V " + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName, text(about, R.id.tv_version));
        about.findViewById(R.id.privacy_policy).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog rule = ShadowDialog.getLatestDialog();
        // The privacy dialog's title comes from the registRule config's cfgDisName.
        assertEquals(str(s.configs.get("registRule"), "cfgDisName"), ((TextView) rule.findViewById(R.id.dialog_title)).getText().toString());
        // In this dialog btn_find_pwd is the button that dismisses it.
        rule.findViewById(R.id.btn_find_pwd).performClick();
        assertFalse(rule.isShowing());
        about.findViewById(R.id.ll_opinion).performClick();
        assertEquals(OptionsActivity.class.getName(), next(about).getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndEmptyTextStays() {
        JsonObject u = signIn("USER_TYPE_PERSON", 1);
        OptionsActivity opt = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        int before = s.b.calls.size();
        ((EditText) opt.findViewById(R.id.et_options)).setText("   ");
        opt.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入您的宝贵意见", alert());
        assertFalse(s.b.calls.subList(before, s.b.calls.size()).contains("POST api/user/message/smspush"));

        // nanoTime makes the text unique, so the last stored message can be matched to this
        // submission.
        String words = "希望增加夜间模式 " + System.nanoTime();
        ((EditText) opt.findViewById(R.id.et_options)).setText(words);
        opt.findViewById(R.id.tv_add).performClick();
        Host.await(opt::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest message must carry this text and the signed-in user as sender.
        JsonObject m = s.messages.get(s.messages.size() - 1);
        assertEquals(words, str(m, "messageContent"));
        assertEquals(str(u, "userId"), str(m, "senderUserId"));
    }

    @Test
    public void switchIdentityAnswers853() {
        MainActivity a = openMine(signIn("USER_TYPE_PERSON", 1));
        a.findViewById(R.id.switch_identity).performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        SwitchIdentityActivity sw = Robolectric.buildActivity(SwitchIdentityActivity.class, open.intent).setup().get();
        // A PERSON user is shown as 供给方.
        assertEquals("您当前的身份是“供给方”", text(sw, R.id.tv_identity));
        sw.findViewById(R.id.tv_switch).performClick();
        assertTrue(sw.isFinishing());
        // The switch screen's result is handed back to MainActivity, which is expected to show the
        // 已经切换 alert.
        shadowOf(a).receiveResult(open.intent, shadowOf(sw).getResultCode(), shadowOf(sw).getResultIntent());
        assertEquals("已经切换", alert());
    }

    @Test
    public void pointsHistoryAndRules() {
        JsonObject u = signIn("USER_TYPE_PERSON", 1);
        String uid = str(u, "userId");
        // Two score rows, 10 and -2; they sum to the 8 passed as INTEGRAL_NUM, which is what the
        // header shows.
        s.scores.add(obj("userId", uid, "scoreNum", "10", "scoreDesc", "注册赠送", "createTime", "2024-01-01 10:00:00"));
        s.scores.add(obj("userId", uid, "scoreNum", "-2", "scoreDesc", "积分兑换", "createTime", "2024-02-01 10:00:00"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class)
                .putExtra("INTEGRAL_HEAD", str(u, "userPicUrl")).putExtra("INTEGRAL_NAME", str(u, "nickName")).putExtra("INTEGRAL_NUM", "8");
        IntegralActivity p = Robolectric.buildActivity(IntegralActivity.class, in).setup().get();
        RecyclerView rv = p.findViewById(R.id.rv_integral);
        Host.await(() -> rv.getAdapter() != null);
        // Both rows seeded for this user must be listed.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(str(u, "nickName"), text(p, R.id.name));
        assertEquals("积分 : 8", text(p, R.id.num));
        p.findViewById(R.id.tv_integral_role).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // tv_know closes the rules dialog.
        rules.findViewById(R.id.tv_know).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void favouritesAskTheCollectList() {
        MainActivity a = openMine(signIn("USER_TYPE_PERSON", 1));
        // The management_needs entry opens FavActivity, titled 我的收藏.
        a.findViewById(R.id.management_needs).performClick();
        Intent open = next(a);
        int before = s.b.calls.size();
        FavActivity fav = Robolectric.buildActivity(FavActivity.class, open).setup().get();
        assertEquals("我的收藏", text(fav, R.id.tv_title));
        // FavActivity's list request is awaited in the calls logged after it was built.
        Host.await(() -> s.b.calls.subList(before, s.b.calls.size()).contains("POST api/user/collectlist"));
    }

    @Test
    public void pointsReplyWithNoListLeavesAnEmptyHistory() {
        // Two replies without a list: a failure result and an empty string.
        for (Object reply : new Object[]{Backend.fail("登录已失效"), ""}) {
            // The route is replaced on the shared backend, so the finally block puts the previous
            // one back for later tests.
            Backend.Route was = Backend.shared().on("api/user/score/list", c -> reply);
            try {
                IntegralActivity p = Robolectric.buildActivity(IntegralActivity.class).setup().get();
                Host.idle();
                // With no list the adapter is never set, and the screen must stay open instead of
                // finishing.
                assertNull(((RecyclerView) p.findViewById(R.id.rv_integral)).getAdapter());
                assertFalse(p.isFinishing());
            } finally {
                Backend.shared().on("api/user/score/list", was);
            }
        }
    }

    @Test
    public void avatarRefusedByTheServerShowsTheFailure() throws Exception {
        MainActivity a = openMine(signIn("USER_TYPE_PERSON", 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File picked = new File(a.getExternalFilesDir(null), "refused.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The icon-update endpoint now fails, so the upload cannot be saved.
        Backend.Route was = s.b.on("api/user/v1/userinfo/updusericon", c -> Backend.fail("保存失败"));
        try {
            a.findViewById(R.id.icon_head).performClick();
            assertTrue(click(a.findViewById(android.R.id.content), "从相册选择"));
            Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent clip = shadowOf(a).getNextStartedActivityForResult().intent;
            // The clip step is skipped by returning the picked file directly as its result.
            shadowOf(a).receiveResult(clip, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            ArrayList<View> shown = new ArrayList<>();
            Host.await(() -> {
                // The failure text may appear in any view under the content root, so every poll
                // searches the whole tree again.
                a.findViewById(android.R.id.content).findViewsWithText(shown, "上传失败,请稍后重试!", View.FIND_VIEWS_WITH_TEXT);
                return !shown.isEmpty();
            });
        } finally {
            s.b.on("api/user/v1/userinfo/updusericon", was);
        }
    }
}
