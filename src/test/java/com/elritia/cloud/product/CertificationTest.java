/*
 * Robolectric tests drive the certification screens: AuthActivity for the person, organisation and
 * enterprise roles, UploadCardActivity, DescActivity and AuthResultActivity. Each test starts
 * nothing on its own. It reads the intent an activity queued through its shadow, builds the next
 * activity from that intent, and hands results back with receiveResult. A submitted form is
 * checked as an entry in s.applications whose fields are joined with "|", and uploads are checked
 * by looking up the returned keys in the stored objects. login must run before any screen is
 * built, because it writes the new user's name, id, mobile and token into AppSetting and SpUtil.
 */
package com.elritia.cloud.product;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.ui.activity.AuthActivity;
import com.elritia.cloud.product.ui.activity.AuthResultActivity;
import com.elritia.cloud.product.ui.activity.DescActivity;
import com.elritia.cloud.product.ui.activity.UploadCardActivity;
import com.elritia.cloud.product.widget.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification (issue 8): the personal, organisation and enterprise forms, skipping, the uploads and the introduction. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Fetched afresh from Host in each setUp; users, applications and uploaded objects are read
     * back from it.
     */
    private Store s;

    @Before
    public void setUp() {
        s = Host.store();
        // Granted before any screen opens, for the camera choice in the upload tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void personalFromMinePageThenPending() throws Exception {
        JsonObject u = login("USER_TYPE_PERSON");
        // Kept as a controller so main can be paused while the form runs and resumed afterwards to
        // reload its status.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = mc.get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        TextView status = main.findViewById(R.id.status);
        // 资质认证 does something once the user's state has loaded.
        Host.await(() -> {
            main.findViewById(R.id.ll_zzrz).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals("未认证", status.getText().toString());
        // The queued intent is consumed here; peekNextStartedActivity above leaves it in the
        // queue.
        Intent open = shadowOf(main).getNextStartedActivity();
        mc.pause();
        assertEquals("USER_TYPE_PERSON", open.getStringExtra("userRole"));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, open).setup().get();
        String card = idNumber();
        type(auth, R.id.det_realname, "李四");
        type(auth, R.id.det_idcard, card);
        // Two levels: the first name picks the group, the second the role shown on the label.
        pick(auth, R.id.tv_change_role, "文化工作者", "画家");
        assertEquals("画家", text(auth, R.id.tv_change_role));
        upload(auth, R.id.tv_upload_card, "实名&资质认证", R.id.userCardImage, R.id.userCardBackImage, R.id.userCardCertImage);
        auth.findViewById(R.id.btn_next).performClick();
        // The form finishes itself only after the submission has answered, so finishing marks the
        // point where the application exists.
        Host.await(auth::isFinishing);
        JsonObject a = application(u);
        assertEquals("user", str(a, "type"));
        // The two picked role names come back as the codes in the last three fields.
        assertEquals("李四|" + card + "|party|801|8012", str(a, "agentName") + "|" + str(a, "agentCard") + "|"
                + str(a, "userTypeLeveloneType") + "|" + str(a, "userTypeLevelone") + "|" + str(a, "userTypeLeveltwo"));
        // Each image URL saved with the application must be a key among the stored objects, which
        // shows the uploads reached the store.
        assertTrue(s.b.objects.containsKey(str(a, "cardPostUrl")) && s.b.objects.containsKey(str(a, "cardBackUrl"))
                && s.b.objects.containsKey(str(a, "certificateUrl")));
        Activity result = next(auth);
        assertEquals("恭喜你，资料提交成功！", text(result, R.id.tv_auth_title));
        // Resuming main lets it reload the user's state, which now shows the pending status.
        mc.resume();
        Host.await(() -> status.getText().toString().equals("待审核"));
    }

    @Test
    public void organisation() throws Exception {
        JsonObject u = login("USER_TYPE_ORG");
        AuthActivity auth = open("USER_TYPE_ORG");
        assertEquals("资质认证", text(auth, R.id.tv_title));
        type(auth, R.id.det_orgname, "区文化馆");
        pick(auth, R.id.tv_org_type, "社会团体");
        pick(auth, R.id.tv_org_level, "市级");
        pick(auth, R.id.tv_org_quyu, "广东省", "广州市", "越秀区");
        type(auth, R.id.det_address, "文化路1号");
        type(auth, R.id.det_agentName, "王五");
        String card = idNumber();
        type(auth, R.id.det_agentCard, card);
        type(auth, R.id.det_agentPhone, "13912345678");
        describe(auth, R.id.tv_org_desc, "机构简介", "区级公共文化机构。");
        // The organisation form takes two upload screens, two qualification tiles and three agent
        // tiles, each with its own title.
        upload(auth, R.id.tv_org_upload, "资质材料上传", R.id.userCardCertImage, R.id.userCardCertImage2);
        upload(auth, R.id.tv_daili_upload, "代理材料上传", R.id.userCardImage, R.id.userCardBackImage, R.id.userCardCertImage);
        auth.findViewById(R.id.btn_next).performClick();
        Host.await(auth::isFinishing);
        JsonObject a = application(u);
        // Picker names come back as codes: type and level, then the province, city and area codes
        // of the three-level region pick.
        assertEquals("org|区文化馆|2|6|440000|440100|440104|文化路1号|区级公共文化机构。|王五|" + card + "|13912345678",
                join(a, "type", "orgName", "orgType", "orgLevel", "province", "city", "area", "orgAddress", "orgDesc",
                        "agentName", "agentCard", "agentPhone"));
        for (String k : new String[]{"orgImgUrl", "orgCodeImgUrl", "cardFileUrl", "cardFileBackUrl", "authFileUrl"}) {
            assertTrue(k, s.b.objects.containsKey(str(a, k)));
        }
        assertEquals("恭喜你，资料提交成功！", text(next(auth), R.id.tv_auth_title));
    }

    @Test
    public void enterprise() throws Exception {
        JsonObject u = login("USER_TYPE_ENT");
        // fillEnterprise leaves out the agent uploads, so they are added here before submitting.
        AuthActivity auth = fillEnterprise();
        upload(auth, R.id.tv_entdaili_upload, "代理材料上传", R.id.userCardImage, R.id.userCardBackImage, R.id.userCardCertImage);
        auth.findViewById(R.id.btn_next).performClick();
        Host.await(auth::isFinishing);
        JsonObject a = application(u);
        assertEquals("ent|青瓷坊|10|110000|110100|110102|工艺街8号|青瓷制作企业。|赵六|13812345678",
                join(a, "type", "entName", "entType", "province", "city", "area", "entAddress", "entDesc", "agentName", "agentPhone"));
        for (String k : new String[]{"entImgUrl", "entCodeImgUrl", "cardFileUrl", "cardFileBackUrl", "authFileUrl"}) {
            assertTrue(k, s.b.objects.containsKey(str(a, k)));
        }
        assertEquals("恭喜你，资料提交成功！", text(next(auth), R.id.tv_auth_title));
    }

    @Test
    public void skipShowsNotCertified() {
        login("USER_TYPE_PERSON");
        AuthActivity auth = open("USER_TYPE_PERSON");
        assertEquals("跳过", text(auth, R.id.tv_title_right));
        auth.findViewById(R.id.tv_title_right).performClick();
        // Checked without waiting, so skipping finishes the form immediately, with no request in
        // between.
        assertTrue(auth.isFinishing());
        Activity result = next(auth);
        assertEquals("您还未进行认证！", text(result, R.id.tv_auth_title));
        // The result screen's button closes it.
        result.findViewById(R.id.btn_next).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void uploadCardByAlbumAndCamera() throws Exception {
        login("USER_TYPE_PERSON");
        Intent in = new Intent().putExtra("type", "个人认证");
        UploadCardActivity up = Robolectric.buildActivity(UploadCardActivity.class, in).setup().get();
        assertEquals("上传本人身份证", text(up, R.id.tv_upload_title));
        // album returns the bytes handed in, so the stored object can be compared byte for byte.
        byte[] front = album(up, R.id.userCardImage);
        // The camera writes into the file the app hands it.
        tap(up, R.id.userCardBackImage, "拍照");
        Intent camera = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent carries the output Uri; its first path segment is "image".
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("image", shot.getPathSegments().get(0));
        byte[] back = png();
        // The test writes the photo itself, at the Uri's path under external storage, as a camera
        // app would.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shot.getPath()))) {
            out.write(back);
        }
        // Request code 100 is the camera's. No data intent is passed, since the picture is in the
        // output file.
        up.onActivityResult(100, Activity.RESULT_OK, null);
        uploaded(up);
        up.findViewById(R.id.tv_title_right).performClick();
        assertEquals(119, shadowOf(up).getResultCode());
        // Index 0 echoes the type extra, 1 and 2 are the front and back keys, and 3 and 4 stay
        // empty because only two tiles were filled.
        List<String> keys = shadowOf(up).getResultIntent().getStringArrayListExtra("result");
        assertEquals(Arrays.asList("个人认证", "", ""), Arrays.asList(keys.get(0), keys.get(3), keys.get(4)));
        assertArrayEquals(front, s.b.objects.get(keys.get(1)));
        assertArrayEquals(back, s.b.objects.get(keys.get(2)));
        assertTrue(keys.get(1).endsWith(".jpg") && up.isFinishing());
    }

    @Test
    public void failedUploadResetsOnlyItsTile() throws Exception {
        login("USER_TYPE_PERSON");
        UploadCardActivity up = Robolectric.buildActivity(UploadCardActivity.class, new Intent().putExtra("type", "个人认证")).setup().get();
        ImageView front = up.findViewById(R.id.userCardImage);
        // The placeholder drawable, kept so the wait below can tell when a real preview replaces
        // it.
        Drawable empty = front.getDrawable();
        album(up, R.id.userCardImage);
        Host.await(() -> front.getDrawable() != null && front.getDrawable() != empty);
        Drawable preview = front.getDrawable();
        // The gallery hands in a picture that is gone.
        tap(up, R.id.userCardBackImage, "从相册选择");
        // A Uri to a cache file that was never written.
        up.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(up.getCacheDir(), "gone.jpg"))));
        View content = up.findViewById(android.R.id.content);
        Host.await(() -> findText(content, "上传失败") != null);
        // The front tile keeps the very same preview drawable after the back tile's failure.
        assertSame(preview, front.getDrawable());
        up.findViewById(R.id.tv_title_right).performClick();
        List<String> keys = shadowOf(up).getResultIntent().getStringArrayListExtra("result");
        // Only the back key is left empty; the front upload's key survives the failure.
        assertTrue(!keys.get(1).isEmpty() && keys.get(2).isEmpty());
    }

    @Test
    public void descReturnsIntroduction() {
        login("USER_TYPE_ENT");
        AuthActivity auth = open("USER_TYPE_ENT");
        auth.findViewById(R.id.tv_ent_desc).performClick();
        Intent started = shadowOf(auth).getNextStartedActivityForResult().intent;
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, started).setup().get();
        assertEquals("企业简介", text(desc, R.id.tv_title));
        type(desc, R.id.et_desc, "专注青瓷二十年。");
        desc.findViewById(R.id.tv_title_right).performClick();
        // 222 is the code DescActivity returns with the text under the "desc" extra.
        assertEquals(222, shadowOf(desc).getResultCode());
        assertEquals("专注青瓷二十年。", shadowOf(desc).getResultIntent().getStringExtra("desc"));
        shadowOf(auth).receiveResult(started, 222, shadowOf(desc).getResultIntent());
        assertEquals("专注青瓷二十年。", text(auth, R.id.tv_ent_desc));
    }

    @Test
    public void takenIdNumberShowsItsDialog() {
        String card = idNumber();
        JsonObject other = s.addUser("cert_o" + s.digits(8), "abc12345", "137" + s.digits(8), "USER_TYPE_PERSON", "他人");
        JsonObject earlier = new JsonObject();
        earlier.addProperty("agentCard", card);
        earlier.addProperty("userId", str(other, "userId"));
        // An earlier application by another user carries the same card number, so the new one
        // should be refused.
        s.applications.add(earlier);
        JsonObject u = login("USER_TYPE_PERSON");
        AuthActivity auth = open("USER_TYPE_PERSON");
        type(auth, R.id.det_realname, "李四");
        type(auth, R.id.det_idcard, card);
        auth.findViewById(R.id.btn_next).performClick();
        // The dialog appears only after a request answers, so it is waited for rather than read at
        // once.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("身份证号：" + card + "已被占用，请联系平台客服申诉找回，400-0000-000",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_info)));
        // No application was stored for the refused user.
        assertNull(application(u));
    }

    @Test
    public void missingFieldShowsItsAlert() throws Exception {
        JsonObject u = login("USER_TYPE_PERSON");
        AuthActivity person = open("USER_TYPE_PERSON");
        type(person, R.id.det_realname, "李四");
        person.findViewById(R.id.btn_next).performClick();
        // Read at once without waiting, so the missing card number is caught before any request.
        assertEquals("请输入身份证号码", alert());
        type(person, R.id.det_idcard, idNumber());
        pick(person, R.id.tv_change_role, "文化爱好者", "学生");
        person.findViewById(R.id.btn_next).performClick();
        // Awaited, unlike the other alerts, before the upload check is answered.
        Host.await(() -> "请完整上传身份证正反面".equals(alert()));

        AuthActivity org = open("USER_TYPE_ORG");
        type(org, R.id.det_orgname, "区文化馆");
        pick(org, R.id.tv_org_type, "事业单位");
        org.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择单位级别", alert());

        AuthActivity ent = fillEnterprise();
        ent.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传代理人身份证正面", alert());
        // Lets pending requests finish, so the null check below also covers a submission still in
        // flight.
        settle();
        assertNull(application(u));
    }

    // ------------------------------------------------------------------ helpers

    /** An enterprise form filled in all but the agent's uploads. */
    private AuthActivity fillEnterprise() throws Exception {
        AuthActivity auth = open("USER_TYPE_ENT");
        type(auth, R.id.det_entname, "青瓷坊");
        pick(auth, R.id.tv_ent_type, "个体工商户");
        pick(auth, R.id.tv_ent_quyu, "北京市", "北京市市辖区", "西城区");
        // The region label shows only the last level picked.
        assertEquals("西城区", text(auth, R.id.tv_ent_quyu));
        type(auth, R.id.det_entaddress, "工艺街8号");
        type(auth, R.id.det_entagentName, "赵六");
        type(auth, R.id.det_entagentCard, idNumber());
        type(auth, R.id.det_entagentPhone, "13812345678");
        describe(auth, R.id.tv_ent_desc, "企业简介", "青瓷制作企业。");
        upload(auth, R.id.tv_ent_upload, "资质材料上传", R.id.userCardCertImage, R.id.userCardCertImage2);
        return auth;
    }

    /** A new user of the type, logged in as a login stores it. */
    private JsonObject login(String userType) {
        // A fresh name per call keeps users from colliding in the shared store.
        String name = "cert_" + s.digits(8);
        JsonObject u = s.addUser(name, "abc12345", "139" + s.digits(8), userType, "");
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        setting.setStringPreferences("userName", name);
        setting.setStringPreferences("userId", str(u, "userId"));
        setting.setStringPreferences("mobile", str(u, "userMobile"));
        // The token s.login issues for this user.
        setting.setStringPreferences("userToken", s.login(u));
        SpUtil.getInstance().putString("userId", str(u, "userId"));
        SpUtil.getInstance().putString("userName", name);
        return u;
    }

    /** A small picture, as a gallery or camera would hand in. */
    private static byte[] png() {
        // Stores a generated image under a fresh key and reads its bytes back, so every call
        // yields a new picture.
        Store s = Host.store();
        String key = "img/card-" + s.digits(8) + ".png";
        s.image(key, 0x3366CC);
        return s.b.objects.get(key);
    }

    private String idNumber() {
        // 18 characters: a fixed six-digit prefix and twelve digits from s.digits.
        return "110101" + s.digits(12);
    }

    private AuthActivity open(String role) {
        return Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("userRole", role)).setup().get();
    }

    private JsonObject application(JsonObject u) {
        // Returns the first application with the user's id, or null when there is none, which the
        // tests use to show nothing was submitted.
        for (JsonObject a : s.applications) if (str(a, "userId").equals(str(u, "userId"))) return a;
        return null;
    }

    private static String join(JsonObject o, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(str(o, k));
        return String.join("|", out);
    }

    /** Lets every request of the app's client finish and its callback run. */
    private static void settle() {
        Host.idle();
    }

    /** Opens a picker and chooses one name per level. */
    private static void pick(Activity a, int opener, String... names) {
        // Lets pending requests finish first, so the picker's data has loaded before it opens.
        settle();
        a.findViewById(opener).performClick();
        for (String name : names) {
            ListView[] list = new ListView[1];
            // Each level waits until the latest showing dialog has a ListView holding the name,
            // since the next level's list appears only after the previous click.
            Host.await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                list[0] = d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), ListView.class);
                return list[0] != null && position(list[0], name) >= 0;
            });
            int p = position(list[0], name);
            list[0].performItemClick(list[0].getChildAt(p), p, p);
        }
        // After the last level the picker must be closed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    private static int position(ListView list, String name) {
        // Compares with equals against each adapter item, so items must be strings equal to the
        // name.
        for (int i = 0; i < list.getCount(); i++) if (name.equals(list.getItemAtPosition(i))) return i;
        return -1;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first; returns the first view of the type, or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Opens DescActivity from the form, types the text, 完成, and hands the result back. */
    private static void describe(AuthActivity auth, int opener, String title, String desc) {
        auth.findViewById(opener).performClick();
        Intent started = shadowOf(auth).getNextStartedActivityForResult().intent;
        DescActivity d = Robolectric.buildActivity(DescActivity.class, started).setup().get();
        assertEquals(title, text(d, R.id.tv_title));
        type(d, R.id.et_desc, desc);
        d.findViewById(R.id.tv_title_right).performClick();
        // Delivers whatever code and intent DescActivity set, as the system would to the form's
        // onActivityResult.
        shadowOf(auth).receiveResult(started, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // The opener label now shows the text typed.
        assertEquals(desc, text(auth, opener));
    }

    /** Opens UploadCardActivity from the form, fills the tiles from the album, 完成, and hands the result back. */
    private static void upload(AuthActivity auth, int opener, String title, int... tiles) throws IOException {
        auth.findViewById(opener).performClick();
        Intent started = shadowOf(auth).getNextStartedActivityForResult().intent;
        UploadCardActivity up = Robolectric.buildActivity(UploadCardActivity.class, started).setup().get();
        assertEquals(title, text(up, R.id.tv_title));
        for (int tile : tiles) album(up, tile);
        up.findViewById(R.id.tv_title_right).performClick();
        // Hands back whatever result UploadCardActivity set; the form's checks run later, on
        // submit.
        shadowOf(auth).receiveResult(started, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
    }

    /** Taps a tile, 从相册选择, and hands in a picture as the gallery would; returns its bytes. */
    private static byte[] album(UploadCardActivity up, int tile) throws IOException {
        tap(up, tile, "从相册选择");
        // 101 is the request code of the gallery choice.
        assertEquals(101, shadowOf(up).getNextStartedActivityForResult().requestCode);
        // nanoTime makes each file name unique within the app's external files directory.
        File f = new File(up.getExternalFilesDir(null), System.nanoTime() + ".jpg");
        byte[] bytes = png();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        // Delivered as the gallery's answer, carrying a file Uri to the written bytes.
        up.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        uploaded(up);
        return bytes;
    }

    private static void tap(Activity a, int tile, String choice) {
        a.findViewById(tile).performClick();
        View content = a.findViewById(android.R.id.content);
        // The choices are looked up under the activity's content view.
        View cell = findText(content, choice);
        cell.performClick();
    }

    /** Waits for the upload's 上传成功 and lets it close. */
    private static void uploaded(Activity up) {
        View content = up.findViewById(android.R.id.content);
        Host.await(() -> findText(content, "上传成功") != null);
        // Moves Host's clock 3500 forward after the success text appears.
        Host.advance(3500);
    }

    private static View findText(View v, String text) {
        // Returns the matching TextView itself; BrowseTest.cellOf returns its parent instead.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(AuthResultActivity.class.getName(), i.getComponent().getClassName());
        // Asserts the queued intent targets AuthResultActivity and builds that screen from it.
        return Robolectric.buildActivity(AuthResultActivity.class, i).setup().get();
    }

    private static String alert() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // null before any alert has been shown.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A photo taken while the screen was recreated still goes to the tile it was taken for. */
    @Test
    public void cameraResultAfterRecreate() throws Exception {
        login("USER_TYPE_PERSON");
        ActivityController<UploadCardActivity> c = Robolectric.buildActivity(UploadCardActivity.class, new Intent().putExtra("type", "个人认证")).setup();
        tap(c.get(), R.id.userCardBackImage, "拍照");
        // The output Uri is read before recreation, since only the old instance queued the capture
        // intent.
        Uri shot = shadowOf(c.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate destroys the activity and builds a new instance; the result goes to that new
        // instance.
        UploadCardActivity up = c.recreate().get();
        byte[] back = png();
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shot.getPath()))) {
            out.write(back);
        }
        up.onActivityResult(100, Activity.RESULT_OK, null);
        uploaded(up);
        up.findViewById(R.id.tv_title_right).performClick();
        // Index 2 is the back tile's key, so the new instance still knew which tile the photo was
        // for.
        assertArrayEquals(back, s.b.objects.get(shadowOf(up).getResultIntent().getStringArrayListExtra("result").get(2)));
    }
}
