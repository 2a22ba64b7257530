/*
 * Robolectric tests that drive the app's account screens through their views and check the outcome
 * against the Store that Host.store() returns. Each flow opens a screen with open(), fills fields
 * with type(), taps with click(), and waits for the asynchronous replies with Host.await, advance
 * or idle. Multi-screen flows go on by passing the intent from started() to the next open(). sms()
 * answers the captcha dialog and reads the sent code back from the Store. dropped() and the inline
 * Backend.Route swaps replace one backend path and restore the previous route in a finally block.
 * assertLoggedIn() checks both places where the login is kept.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.ui.activity.AuthActivity;
import com.elritia.cloud.product.ui.activity.BindMobileActivity;
import com.elritia.cloud.product.ui.activity.ForgetPasswordNextActivity;
import com.elritia.cloud.product.ui.activity.ForgotPasswordActivity;
import com.elritia.cloud.product.ui.activity.LoginActivity;
import com.elritia.cloud.product.ui.activity.LoginByVerifyActivity;
import com.elritia.cloud.product.ui.activity.RegistActivity;
import com.elritia.cloud.product.ui.activity.RegistNextActivity;
import com.elritia.cloud.product.ui.activity.ScanLoginActivity;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.SpUtil;
import com.elritia.cloud.product.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Random;

import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: sign up, the logins, password reset, binding a phone, expiry and QR web sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Random suffixes make each test's user names, phones, open ids and UUIDs unlikely to collide
     * with users already in the Store, such as "zhangsan", which another test expects to exist.
     */
    private static final Random RND = new Random();
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // MineFragment stays registered with the app-wide EventBus until its view goes.
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * The whole sign-up: the info dialog from the title bar, picking the enterprise role, the SMS
     * captcha, the agreement check, then the password screen. It ends on AuthActivity with the new
     * user stored as USER_TYPE_ENT and logged in.
     */
    @Test
    public void signUpAsCompany() {
        Store s = Host.store();
        String name = "org" + RND.nextInt(1000000), phone = phone();
        RegistActivity a = open(RegistActivity.class, null);
        click(a, R.id.tv_title_right);
        CustomDialog info = dialog();
        assertTrue(text(info.findView(R.id.dialog_title)).contains("机构注册说明"));
        info.findView(R.id.btn_find_pwd).performClick();
        click(a, R.id.iv_chose_role);
        ArrayList<View> found = new ArrayList<>();
        // The role option is found by its text across the whole window, so its view id is not
        // needed. found.get(0) taps the first match.
        a.getWindow().getDecorView().findViewsWithText(found, "企业用户", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("企业用户", text(a.findViewById(R.id.tv_regist_role)));
        type(a, R.id.det_regist_username, name);
        type(a, R.id.det_regist_mobile, phone);
        click(a, R.id.tv_regist_sendSms);
        String code = sms(s, phone);
        // Once the code is sent, the button shows a count followed by 秒. A regex is used instead
        // of a fixed number because the countdown keeps ticking.
        assertTrue(text(a.findViewById(R.id.tv_regist_sendSms)).matches("\\d+秒"));
        type(a, R.id.det_regist_verifycode, code);
        click(a, R.id.btn_next);
        // The first tap, with the agreement unticked, must stop at this alert. The tap after
        // ticking the box goes on.
        assertEquals("请认证阅读并接受《交易平台隐私政策》", alert());
        ((CheckBox) a.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(a, R.id.btn_next);
        // The intent RegistActivity started carries the role, name, phone and code. passwordRule
        // builds the same extras by hand.
        RegistNextActivity next = open(RegistNextActivity.class, started(a));
        type(next, R.id.det_regist_password, "abc12345");
        click(next, R.id.btn_finish);
        Intent auth = started(next);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        JsonObject u = s.userBy("userName", name);
        assertEquals("USER_TYPE_ENT", str(u, "userType"));
        assertEquals(phone, str(u, "userMobile"));
        assertLoggedIn(u);
    }

    /**
     * The name "zhangsan" must already be taken in the Store. The dialog's right button then leads
     * to LoginActivity.
     */
    @Test
    public void takenNameOrPhoneLeadsToLogin() {
        Store s = Host.store();
        RegistActivity a = open(RegistActivity.class, null);
        type(a, R.id.det_regist_username, "zhangsan");
        type(a, R.id.det_regist_mobile, phone());
        click(a, R.id.tv_regist_sendSms);
        CustomDialog d = dialog();
        assertTrue(text(d.findView(R.id.tv_dialog_info)).startsWith("该用户名已经存在"));
        d.findView(R.id.btn_right).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());

        // A phone bound today can't sign up again within 30 days.
        String bound = phone();
        s.addUser("b" + RND.nextInt(1000000), "abc12345", bound, "USER_TYPE_PERSON", "");
        RegistActivity b = open(RegistActivity.class, null);
        type(b, R.id.det_regist_username, "free" + RND.nextInt(1000000));
        type(b, R.id.det_regist_mobile, bound);
        click(b, R.id.tv_regist_sendSms);
        assertTrue(text(dialog().findView(R.id.tv_dialog_info)).startsWith("该手机已被其他账号绑定"));
        // The phone check must refuse before any SMS goes out, so no code may be recorded for the
        // bound phone.
        assertFalse(s.smsCodes.containsKey(bound));
    }

    @Test
    public void passwordRule() {
        Store s = Host.store();
        String name = "rule" + RND.nextInt(1000000);
        // These are the extras RegistNextActivity would receive from RegistActivity. Passing them
        // directly tests the password rule without the SMS steps.
        Intent i = new Intent().putExtra("userRole", "USER_TYPE_PERSON").putExtra("userName", name)
                .putExtra("userMobile", phone()).putExtra("verifyCode", "123456");
        RegistNextActivity a = open(RegistNextActivity.class, i);
        // The bad cases are too short (5 characters), letters only, digits only, one with an
        // underscore, and too long (17 characters). "abc12345" (8 characters) passes in
        // signUpAsCompany.
        for (String bad : new String[]{"abc12", "abcdefgh", "12345678", "abc_12345", "abcdefgh123456789"}) {
            type(a, R.id.det_regist_password, bad);
            click(a, R.id.btn_finish);
            // The bad password is the assertion message, so a failure names the case.
            assertEquals(bad, "密码不符合规则", alert());
            // Dismissing it matters: alert() reads the latest dialog, and one left showing would
            // let the next case pass even if no new alert came.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // None of the refused passwords may open the next screen or create the user.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(s.userBy("userName", name));
    }

    /**
     * The Mine tab is open before the login starts. After LoginActivity finishes, the tab has to
     * update itself to show the nickname without being reopened.
     */
    @Test
    public void passwordLoginRefreshesMine() {
        Store s = Host.store();
        String name = "pw" + RND.nextInt(1000000);
        JsonObject u = s.addUser(name, "abc12345", phone(), "USER_TYPE_PERSON", "小明" + name);
        TextView mineName = mine().findViewById(R.id.tv_name);
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.det_login_username, name);
        // This differs from the stored password only in its last digit, so the reply must be the
        // wrong-password alert and not a success.
        type(a, R.id.det_login_password, "abc12346");
        click(a, R.id.btn_login);
        assertEquals("请认证阅读并接受《交易平台隐私政策》", alert());
        ((CheckBox) a.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(a, R.id.btn_login);
        // The login reply comes back asynchronously, so the test waits for the alert instead of
        // reading it at once.
        Host.await(() -> "用户名或密码错误".equals(alert()));
        type(a, R.id.det_login_password, "abc12345");
        click(a, R.id.btn_login);
        Host.await(a::isFinishing);
        assertEquals(5, shadowOf(a).getResultCode());
        assertLoggedIn(u);
        // A successful login also saves the user's phone under "mobile".
        assertEquals(str(u, "userMobile"), AppSetting.Initial(a).getStringPreferences("mobile"));
        Host.await(() -> mineName.getText().toString().equals("小明" + name));
    }

    @Test
    public void unknownDeviceLogsInBySms() {
        Store s = Host.store();
        // This device's ANDROID_ID is "phone-b", while the user lists only "phone-a" below. A
        // correct password alone therefore must not log in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-b");
        String name = "dev" + RND.nextInt(1000000), phone = phone();
        JsonObject u = s.addUser(name, "abc12345", phone, "USER_TYPE_PERSON", "");
        u.getAsJsonArray("devices").add("phone-a");
        LoginActivity a = passwordLogin(name, "abc12345");
        // On an unknown device, the password login starts the SMS login with the user's phone,
        // finishes, and leaves no token saved.
        Intent next = started(a);
        assertEquals(phone, next.getStringExtra("userMobile"));
        assertTrue(a.isFinishing());
        assertEquals("", AppSetting.Initial(a).getStringPreferences("userToken"));

        LoginByVerifyActivity v = open(LoginByVerifyActivity.class, next);
        TextView mobile = v.findViewById(R.id.det_regist_mobile);
        // The phone is shown masked: its first 3 digits, four stars, then everything from index 7.
        // For example, 15123456789 shows as 151****6789. The field is disabled, so the number
        // cannot be changed.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(mobile));
        assertFalse(mobile.isEnabled());
        click(v, R.id.tv_regist_sendSms);
        type(v, R.id.det_regist_verifycode, sms(s, phone));
        click(v, R.id.btn_next);
        Host.await(v::isFinishing);
        assertLoggedIn(u);
        // The SMS login adds this device to the user's list, which is why the password-only login
        // below succeeds.
        assertTrue(u.getAsJsonArray("devices").toString().contains("phone-b"));
        // This device is known now: the password alone logs in.
        LoginActivity again = passwordLogin(name, "abc12345");
        Host.await(again::isFinishing);
        assertEquals(5, shadowOf(again).getResultCode());
    }

    @Test
    public void smsLoginRefusesAWrongCode() {
        Store s = Host.store();
        String phone = phone();
        JsonObject u = s.addUser("sms" + RND.nextInt(1000000), "abc12345", phone, "USER_TYPE_PERSON", "");
        LoginActivity l = open(LoginActivity.class, null);
        click(l, R.id.tv_login_sms);
        LoginByVerifyActivity v = open(LoginByVerifyActivity.class, started(l));
        type(v, R.id.det_regist_mobile, phone);
        click(v, R.id.tv_regist_sendSms);
        String code = sms(s, phone);
        // Only the first digit changes. A '9' becomes '0' and any other digit goes up by one, so
        // "482913" becomes "582913". The wrong code therefore always differs from the real one.
        String wrong = (code.charAt(0) == '9' ? "0" : String.valueOf(code.charAt(0) - '0' + 1)) + code.substring(1);
        type(v, R.id.det_regist_verifycode, wrong);
        click(v, R.id.btn_next);
        // A wrong code shows only a toast and keeps the screen open. The retry with the right code
        // below must still log in.
        Host.await(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(v.isFinishing());
        type(v, R.id.det_regist_verifycode, code);
        click(v, R.id.btn_next);
        Host.await(v::isFinishing);
        assertLoggedIn(u);
    }

    /**
     * The reset flow runs login, forgot password, then the new-password screen. Afterwards the old
     * password must fail and keep its screen open, and the new one must log in.
     */
    @Test
    public void resetPassword() {
        Store s = Host.store();
        String name = "fp" + RND.nextInt(1000000), phone = phone();
        s.addUser(name, "old12345", phone, "USER_TYPE_PERSON", "");
        LoginActivity l = open(LoginActivity.class, null);
        click(l, R.id.tv_login_forgetpwd);
        ForgotPasswordActivity f = open(ForgotPasswordActivity.class, started(l));
        type(f, R.id.det_regist_mobile, phone);
        click(f, R.id.tv_regist_sendSms);
        type(f, R.id.det_regist_verifycode, sms(s, phone));
        click(f, R.id.btn_next);
        ForgetPasswordNextActivity n = open(ForgetPasswordNextActivity.class, started(f));
        type(n, R.id.det_regist_password, "new12345");
        click(n, R.id.btn_finish);
        Host.await(n::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        LoginActivity old = passwordLogin(name, "old12345");
        // passwordLogin returns on any alert, so this waits for the specific wrong-password
        // message.
        Host.await(() -> "用户名或密码错误".equals(alert()));
        assertFalse(old.isFinishing());
        LoginActivity ok = passwordLogin(name, "new12345");
        Host.await(ok::isFinishing);
    }

    @Test
    public void qqSignInAsksToBindAPhone() throws Exception {
        Store s = Host.store();
        Activity host = mine();
        LoginActivity a = open(LoginActivity.class, null);
        // The tap by itself toasts 授权失败 here. The QQ reply is then delivered directly as the
        // activity result.
        click(a, R.id.iv_login_qq);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The QQ app hands its answer back as the SDK's result.
        String openId = "QQ" + RND.nextInt(1000000);
        String answer = new org.json.JSONObject().put("openid", openId).put("access_token", "t" + openId).put("expires_in", "7776000")
                .put("nickname", "企鹅" + openId).put("figureurl_qq_2", "").toString();
        shadowOf(a).callOnActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra(Tencent.RESPONSE, answer));
        Host.await(a::isFinishing);
        // The Store creates the user from the QQ nickname and keeps the open id under openIds.qq.
        JsonObject u = s.userBy("nickName", "企鹅" + openId);
        assertEquals(openId, str(u.getAsJsonObject("openIds"), "qq"));
        assertLoggedIn(u);
        // The bind prompt is started from the Mine host, not from LoginActivity, so the check
        // reads the host's started intents. TYPE and OPENID tell BindMobileActivity which account
        // to bind.
        Host.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent bind = shadowOf(host).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq", bind.getStringExtra("TYPE"));
        assertEquals(openId, bind.getStringExtra("OPENID"));
    }

    @Test
    public void weChatSignInThenBindAPhone() {
        Store s = Host.store();
        Activity host = mine();
        LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.iv_login_wx);
        // The tap only toasts that WeChat is missing. The test then opens WXEntryActivity directly
        // and calls onResp as the WeChat app would. That sends the local "WeiXinLog" broadcast
        // that LoginActivity receives.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The WeChat app calls the app's entry activity back with the code.
        WXEntryActivity entry = open(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx" + RND.nextInt(1000000);
        resp.state = "diandi_wx_login";
        entry.onResp(resp);
        Host.await(a::isFinishing);
        Host.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent bind = shadowOf(host).getNextStartedActivity();
        assertEquals("wx", bind.getStringExtra("TYPE"));
        // The Store derives the WeChat open id as "o" plus the code, so code "wx123" gives
        // "owx123".
        assertEquals("o" + resp.code, bind.getStringExtra("OPENID"));
        // There is no nickname to search by, so the user is found by the userId the login saved. A
        // new WeChat user has an empty phone until the bind.
        JsonObject u = s.b.users.get(AppSetting.Initial(a).getStringPreferences("userId"));
        assertEquals("o" + resp.code, str(u.getAsJsonObject("openIds"), "wx"));
        assertEquals("", str(u, "userMobile"));

        // The same intent the host started opens the bind screen. Binding sets the phone both in
        // the Store and in the "mobile" preference, and the login must still hold.
        BindMobileActivity b = open(BindMobileActivity.class, bind);
        String phone = phone();
        type(b, R.id.det_regist_mobile, phone);
        click(b, R.id.tv_regist_sendSms);
        type(b, R.id.det_regist_verifycode, sms(s, phone));
        click(b, R.id.btn_next);
        Host.await(b::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, str(u, "userMobile"));
        assertEquals(phone, AppSetting.Initial(b).getStringPreferences("mobile"));
        assertLoggedIn(u);
    }

    @Test
    public void expiredLoginOpensTheLoginNotice() {
        // The preferences carry a token named "expired" that the Store does not accept. Scan login
        // must fail, clear userName and USER_INFO, and start LoginActivity.
        Host.store();
        AppSetting.Initial(RuntimeEnvironment.getApplication()).setStringPreferences("userName", "zhangsan");
        AppSetting.Initial(RuntimeEnvironment.getApplication()).setStringPreferences("userToken", "expired");
        AppSetting.Initial(RuntimeEnvironment.getApplication()).setStringPreferences("USER_INFO", "{\"userInfo\":{\"id\":\"7\"},\"token\":\"expired\"}");
        ScanLoginActivity a = open(ScanLoginActivity.class, new Intent().putExtra("UUID", "u" + RND.nextInt(1000000)));
        click(a, R.id.tv_login);
        Host.await(() -> "登录验证失败,请稍后重试!".equals(alert()));
        assertEquals("", AppSetting.Initial(a).getStringPreferences("userName"));
        assertEquals("", AppSetting.Initial(a).getStringPreferences("USER_INFO"));
        // The LoginActivity start is read from the application's shadow, not the scan screen's.
        // Opening it with that intent must show the expiry alert.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        open(LoginActivity.class, login);
        assertEquals("登录已失效，请重新登录", alert());
    }

    @Test
    public void qrWebSignIn() {
        Store s = Host.store();
        JsonObject u = s.addUser("qr" + RND.nextInt(1000000), "abc12345", phone(), "USER_TYPE_PERSON", "");
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        setting.setStringPreferences("userName", str(u, "userName"));
        setting.setStringPreferences("userId", str(u, "userId"));
        setting.setStringPreferences("userToken", s.login(u));
        String uuid = "web-" + RND.nextInt(1000000);
        ScanLoginActivity a = open(ScanLoginActivity.class, new Intent().putExtra("UUID", uuid));
        click(a, R.id.tv_login);
        Host.await(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(str(u, "userId"), s.scanLogins.get(uuid));
    }

    // ------------------------------------------------------------------ helpers

    private static String phone() {
        // Adds "15" to a number from 100000000 to 999999999, which always has 9 digits. The result
        // is an 11-digit phone such as 15100000000.
        return "15" + (100000000 + RND.nextInt(900000000));
    }

    /** MainActivity on its Mine tab. */
    private Activity mine() {
        // Kept in main so the @After method can destroy it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.main_viewpager)).setCurrentItem(3);
        Host.advance(100);
        return main.get();
    }

    /**
     * Ticks the agreement so the privacy alert cannot be what ends the wait. Returns once the
     * screen finishes or any alert shows, and callers check which one happened.
     */
    private static LoginActivity passwordLogin(String name, String password) {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.det_login_username, name);
        type(a, R.id.det_login_password, password);
        ((CheckBox) a.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(a, R.id.btn_login);
        Host.await(() -> a.isFinishing() || alert() != null);
        return a;
    }

    /** The login is stored where the app reads it, with a token the backend knows for that user. */
    private static void assertLoggedIn(JsonObject u) {
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        String token = setting.getStringPreferences("userToken");
        // The saved token must be one the backend maps to this user, so a made-up or stale token
        // fails here. The userId, userName and token copies in SpUtil must agree with the
        // AppSetting values.
        assertEquals(str(u, "userId"), Host.store().b.tokens.get(token));
        assertEquals(str(u, "userId"), setting.getStringPreferences("userId"));
        assertEquals(str(u, "userName"), setting.getStringPreferences("userName"));
        assertEquals(str(u, "userId"), SpUtil.getInstance().getString("userId"));
        assertEquals(str(u, "userName"), SpUtil.getInstance().getString("userName"));
        assertEquals(token, SpUtil.getInstance().getString("token"));
    }

    /** Answers the captcha dialog the screen shows for the phone; returns the SMS code then sent. */
    private static String sms(Store s, String phone) {
        CustomDialog d = dialog();
        // The captcha answer is read from the Store once the screen has asked for it for this
        // phone.
        Host.await(() -> s.captchas.containsKey(phone));
        ((EditText) d.findView(R.id.et_answer)).setText(s.captchas.get(phone));
        d.findView(R.id.btn_find_pwd).performClick();
        // The wait ends only when a code is recorded and the dialog has closed. When a dropped
        // reply leaves the dialog open, as in the dropped-reply tests, calling sms() again submits
        // the captcha anew.
        Host.await(() -> s.smsCodes.containsKey(phone) && !d.isShowing());
        return s.smsCodes.get(phone);
    }

    private static CustomDialog dialog() {
        // The latest dialog may be an AlertDialog or one already dismissed, so this waits for a
        // showing CustomDialog.
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no alert is up or after the latest one was dismissed. The equals
        // checks in await lambdas can therefore run before any alert appears.
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    private static Intent started(Activity a) {
        // Peeking first means the wait does not consume the intent. The get then removes it, so
        // successive calls return the started intents in order.
        Host.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Advancing time after setup, as click does after each tap, gives the work the screen
        // queued on opening a chance to run.
        Host.advance(10);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.advance(10);
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void passwordLoginWithNoReplySaysSo() {
        Host.store();
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.det_login_username, "zhangsan");
        type(a, R.id.det_login_password, "abc12345");
        ((CheckBox) a.findViewById(R.id.cb_login_agreement)).setChecked(true);
        dropped("api/sys/v1/sysUser/userLogin", () -> click(a, R.id.btn_login));
        assertFalse(loading(a));
        assertEquals("数据获取失败,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsLoginOutlivesDroppedReplies() {
        Store s = Host.store();
        String phone = phone();
        JsonObject u = s.addUser("nr" + RND.nextInt(1000000), "abc12345", phone, "USER_TYPE_PERSON", "");
        LoginByVerifyActivity v = open(LoginByVerifyActivity.class, null);
        type(v, R.id.det_regist_mobile, phone);
        click(v, R.id.tv_regist_sendSms);
        CustomDialog d = dialog();
        Host.await(() -> s.captchas.containsKey(phone));
        ((EditText) d.findView(R.id.et_answer)).setText(s.captchas.get(phone));
        dropped("api/sys/v1/sysUser/sendMsg", () -> d.findView(R.id.btn_find_pwd).performClick());
        assertTrue(d.isShowing());
        type(v, R.id.det_regist_verifycode, sms(s, phone));
        dropped("api/sys/v1/sysUser/verifyCode", () -> click(v, R.id.btn_next));
        dropped("api/sys/v1/sysUser/userLogin", () -> click(v, R.id.btn_next));
        assertFalse(v.isFinishing());
        assertFalse(loading(v));
        click(v, R.id.btn_next);
        Host.await(v::isFinishing);
        assertLoggedIn(u);
    }

    @Test
    public void signUpChecksThatFailCloseTheSpinnerWithAMessage() {
        Host.store();
        RegistActivity a = open(RegistActivity.class, null);
        type(a, R.id.det_regist_username, "free" + RND.nextInt(1000000));
        type(a, R.id.det_regist_mobile, phone());
        // on() returns the route it replaces, and the finally block puts it back so later tests
        // see the usual reply even if the click throws. Here verifyUser answers with an error
        // message, which must appear as the alert with the spinner closed.
        Backend.Route was = Backend.shared().on("api/sys/v1/sysUser/verifyUser", c -> Backend.fail("系统繁忙"));
        try {
            click(a, R.id.tv_regist_sendSms);
            Host.idle();
        } finally {
            Backend.shared().on("api/sys/v1/sysUser/verifyUser", was);
        }
        assertEquals("系统繁忙", alert());
        assertFalse(loading(a));
        // Each step is dropped in turn, and each must end in the network alert with the spinner
        // closed. The previous alert is dismissed first so alert() cannot return it, and step is
        // the assertion message.
        for (String step : new String[]{"api/sys/v1/sysUser/verifyUser", "api/sys/v1/sysUser/verifyPhone"}) {
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            dropped(step, () -> click(a, R.id.tv_regist_sendSms));
            assertEquals(step, "发送失败,请检查网络设置!", alert());
            assertFalse(step, loading(a));
        }
    }

    @Test
    public void signUpSmsWithNoReplyCanBeAskedAgain() {
        Store s = Host.store();
        String phone = phone();
        RegistActivity a = open(RegistActivity.class, null);
        type(a, R.id.det_regist_username, "free" + RND.nextInt(1000000));
        type(a, R.id.det_regist_mobile, phone);
        click(a, R.id.tv_regist_sendSms);
        CustomDialog d = dialog();
        Host.await(() -> s.captchas.containsKey(phone));
        ((EditText) d.findView(R.id.et_answer)).setText(s.captchas.get(phone));
        dropped("api/sys/v1/sysUser/sendMsg", () -> d.findView(R.id.btn_find_pwd).performClick());
        // After the dropped sendMsg, the dialog stays open with the spinner closed, so asking
        // again through sms() must still yield a 6-character code.
        assertTrue(d.isShowing());
        assertFalse(loading(a));
        assertEquals(6, sms(s, phone).length());
    }

    @Test
    public void bindingOutlivesADroppedCodeCheck() {
        Store s = Host.store();
        String phone = phone();
        // The bind screen is opened directly with the extras a social login would pass, so no
        // login screens run.
        BindMobileActivity b = open(BindMobileActivity.class, new Intent().putExtra("TYPE", "wx").putExtra("OPENID", "o" + phone));
        type(b, R.id.det_regist_mobile, phone);
        click(b, R.id.tv_regist_sendSms);
        type(b, R.id.det_regist_verifycode, sms(s, phone));
        dropped("api/sys/v1/sysUser/verifyCode", () -> click(b, R.id.btn_next));
        assertFalse(b.isFinishing());
        assertFalse(loading(b));
    }

    /** Runs {@code r} while the backend drops every call to {@code path} with no reply, as a lost network would. */
    private static void dropped(String path, Runnable r) {
        // Every call to the path throws Dropped instead of replying.
        Backend.Route was = Backend.shared().on(path, c -> {
            throw new Backend.Dropped();
        });
        try {
            r.run();
            // The idle happens inside the try, so the calls r sets off reach the backend while the
            // path still drops them.
            Host.idle();
        } finally {
            Backend.shared().on(path, was);
        }
    }

    /** Whether the screen's loading prompt ("请稍等") is up. */
    private static boolean loading(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // Any view whose text matches 请稍等 counts as the prompt.
        a.getWindow().getDecorView().findViewsWithText(found, "请稍等", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void expiryInTheReplyBodyLogsOut() {
        Store s = Host.store();
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        setting.setStringPreferences("userName", "lisi");
        setting.setStringPreferences("USER_INFO", "{\"userInfo\":{\"id\":\"7\"},\"token\":\"old\"}");
        Backend.Route was = s.b.on("api/sys/sysUser/userLogin", c -> Store.obj("returnCode", 409, "returnMsg", "登录失效"));
        try {
            ScanLoginActivity a = open(ScanLoginActivity.class, new Intent().putExtra("UUID", "u" + RND.nextInt(1000000)));
            click(a, R.id.tv_login);
            Host.idle();
        } finally {
            s.b.on("api/sys/sysUser/userLogin", was);
        }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", setting.getStringPreferences("userName"));
        assertEquals("", setting.getStringPreferences("USER_INFO"));
    }
}
