/*
 * Exercises the H5 page screen against a backend reached through Store and Backend: each test
 * seeds users, resources and orders, opens a page the way the app launches it, and then plays the
 * page's side by calling the WebViewClient, the WebChromeClient and the bridge object registered
 * on the view. The helpers share the fields set in setUp, and login() has to run before open() for
 * the page to get a token cookie, since it writes the token into the preferences the activity
 * reads. Assertions read the last loaded URL and the go-back, reload and clear-history records
 * from the WebView shadow, cookies from the X5 CookieManager, and payments, tokens and the request
 * log through the store. Routes swapped on the shared Backend are put back in a finally block so
 * later tests see the normal handlers.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.LoginActivity;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.widget.SpUtil;
import com.elritia.cloud.product.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebViewActivity (issue 11): H5 pages with the login cookies, logging in from a page, the "android"
 * bridge, WeChat Pay and Alipay, the file chooser. The X5 WebView falls back to the system one, whose
 * Robolectric shadow loads nothing: a page's events are made by calling the clients and the bridge
 * object registered on it, as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    private Store s;
    private Application app;
    /**
     * Token from the most recent login(); the pay tests compare it with the renewed token, and one
     * test removes it to end the session.
     */
    private String token;

    @Before
    public void setUp() {
        s = Host.store();
        app = RuntimeEnvironment.getApplication();
    }

    /** A new user (not logged in). */
    private JsonObject user() {
        // Appending a fresh id keeps user names distinct across calls and across tests that share
        // the store.
        return s.addUser("h5user" + s.b.newId(), "pw123456", "", "USER_TYPE_PERSON", "页面用户");
    }

    /** A new user stored as a login stores it. */
    private JsonObject login() {
        JsonObject u = user();
        token = s.login(u);
        // Writes the preferences a login leaves behind, so the page gets localToken and
        // localUserId cookies without going through LoginActivity.
        AppSetting a = AppSetting.Initial(app);
        a.setStringPreferences("userId", str(u, "userId"));
        a.setStringPreferences("userName", str(u, "userName"));
        a.setStringPreferences("mobile", "");
        a.setStringPreferences("userToken", token);
        SpUtil.getInstance().putString("userId", str(u, "userId"));
        SpUtil.getInstance().putString("userName", str(u, "userName"));
        return u;
    }

    /** An order of the user's awaiting payment (status 6), 12.50 for one product. */
    private JsonObject order(JsonObject buyer) {
        // The product belongs to a separate new user, so the buyer is never the seller of the
        // resource.
        JsonObject r = s.addResource(str(user(), "userId"), "product", "青瓷茶盏", "1", 2, "1");
        // The price 12.50 set here is the amount the pay tests expect in the payment record.
        s.setPrice(r, "1", "12.50", "", "");
        return s.addOrder(str(buyer, "userId"), r, "6");
    }

    /** Opens the page as the app does, and lets it finish loading. */
    private WebViewActivity open(String url) {
        // A plain host activity calls WebViewActivity.launch, so the extras are the ones the app
        // itself builds; the recorded intent then builds the real page activity.
        Activity from = Robolectric.setupActivity(Activity.class);
        WebViewActivity.launch(from, url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Without this the page never counts as loaded, because the shadow WebView runs no page
        // events of its own.
        loaded(a);
        return a;
    }

    /** The system WebView the X5 one runs on here. */
    private static WebView web(WebViewActivity a) {
        // getView() of the X5 view is cast to the system WebView, which holds only when X5 has
        // fallen back; every shadow call in these tests depends on that cast.
        return (WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.web_detail)).getView();
    }

    private static WebViewActivity.JavaScriptinterface js(WebViewActivity a) {
        // The object the activity registered under the name android; calling its methods is how
        // the tests play the page's script calls.
        return (WebViewActivity.JavaScriptinterface) shadowOf(web(a)).getJavascriptInterface("android");
    }

    private static String page(WebViewActivity a) {
        // The last URL passed to loadUrl, including parameters the activity appended, such as
        // deviceType=2 on the app's own pages.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** The page loaded: it starts, enters the history and reports its progress. */
    private static void loaded(WebViewActivity a) {
        // Order matters: page start first, then the history entry so back handling sees it, then
        // progress 100, on which the activity refreshes the title and the back label.
        shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), page(a), null);
        shadowOf(web(a)).pushEntryToHistory(page(a));
        shadowOf(web(a)).getWebChromeClient().onProgressChanged(web(a), 100);
    }

    /** A link on the page is followed. */
    private static void follow(WebViewActivity a, String url) {
        // The activity decides here: it may rewrite and load the URL with deviceType added, leave
        // it unchanged, or start another screen, as the login tests show.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
        loaded(a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String alert() {
        // Expects the latest dialog to be an AlertDialog; the cast fails for any other kind.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static void back(Activity a) {
        // Sent through onKeyDown directly, so the activity's own back handling runs instead of the
        // default finish.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.await(() -> true);
    }

    private JsonObject lastPayment(int before) {
        // Waits until the list grows past the size taken before the pay call and returns the
        // newest entry, so a payment from an earlier step is not mistaken for this one.
        Host.await(() -> s.payments.size() > before);
        return s.payments.get(s.payments.size() - 1);
    }

    @Test
    public void opensPageWithLoginCookiesTitleAndBack() {
        JsonObject u = login();
        WebViewActivity a = open(Api.H5_BASE_URL + "ResourcesDetail?id=7");
        // The URL already has a query, so deviceType=2 is joined with & rather than ?.
        assertEquals(Api.H5_BASE_URL + "ResourcesDetail?id=7&deviceType=2", page(a));
        // Three cookies built from the stored login (device type, token and user id), read back
        // for the rewritten URL.
        assertEquals("localDeviceType=2; localToken=" + token + "; localUserId=" + str(u, "userId"),
                CookieManager.getInstance().getCookie(page(a)));
        // the app's own pages draw their own bar
        assertEquals(View.GONE, a.findViewById(R.id.web_toolbar).getVisibility());
        follow(a, Api.H5_BASE_URL + "shop?id=3");
        assertEquals(Api.H5_BASE_URL + "shop?id=3&deviceType=2", page(a));
        assertEquals(web(a).getTitle(), text(a, R.id.tv_title));
        // Two loads pushed two history entries: the first back steps back inside the WebView, the
        // second finds nothing to return to and finishes the activity.
        back(a);
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void toolbarBackAndCloseOnOtherSites() {
        // Changing the host gives a URL the activity treats as another site: no deviceType is
        // added and its own toolbar is shown.
        String other = s.b.url().replace("127.0.0.1", "localhost");
        WebViewActivity a = open(other + "news/1");
        assertEquals(other + "news/1", page(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.web_toolbar).getVisibility());
        // With one page in history the label offers to close the screen; after a second page it
        // offers to go back.
        assertEquals("关闭", text(a, R.id.tv_back));
        follow(a, other + "news/2");
        assertEquals("返回", text(a, R.id.tv_back));
        a.findViewById(R.id.tv_back).performClick();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // goBack alone does not refresh the label; the progress report that follows it does.
        shadowOf(web(a)).getWebChromeClient().onProgressChanged(web(a), 100);
        assertEquals("关闭", text(a, R.id.tv_back));
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void logsInFromPageThenSetsCookiesAndReloads() {
        JsonObject u = user();
        WebViewActivity a = open(Api.H5_BASE_URL + "ResourcesDetail?id=9");
        // Without a login the cookies are still set, with an empty token and user id.
        assertEquals("localDeviceType=2; localToken=; localUserId=", CookieManager.getInstance().getCookie(page(a)));
        js(a).toLogin();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.requestCode);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        ((EditText) l.findViewById(R.id.det_login_username)).setText(str(u, "userName"));
        ((EditText) l.findViewById(R.id.det_login_password)).setText("pw123456");
        ((CheckBox) l.findViewById(R.id.cb_login_agreement)).setChecked(true);
        l.findViewById(R.id.btn_login).performClick();
        Host.await(l::isFinishing);
        // The login result is handed back by hand, because Robolectric does not deliver results
        // between activities.
        shadowOf(a).receiveResult(asked.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        // The login wrote a new token, so it is read from preferences; it must resolve to this
        // user and appear in the page cookies.
        String t = AppSetting.Initial(app).getStringPreferences("userToken");
        assertEquals(str(u, "userId"), s.b.tokens.get(t));
        assertEquals("localDeviceType=2; localToken=" + t + "; localUserId=" + str(u, "userId"),
                CookieManager.getInstance().getCookie(page(a)));
        // Exactly one reload shows the page is refreshed once the new cookies are set.
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
    }

    @Test
    public void loginUrlOpensLoginAndOnlyLoginReloads() {
        WebViewActivity a = open(Api.H5_BASE_URL + "demandetails?id=2");
        // A login URL is not loaded in the page; following it starts LoginActivity for a result
        // under request code 1.
        follow(a, Api.H5_BASE_URL + "login?from=demandetails");
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.requestCode);
        // the user backs out of the login
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // RESULT_CANCELED leaves the reload count at 0; only a successful login reloads.
        assertEquals(0, shadowOf(web(a)).getReloadInvocations());
        // other links stay in the page
        shadowOf(a).clearNextStartedActivities();
        follow(a, Api.H5_BASE_URL + "demandlist");
        // This URL has no query, so deviceType=2 is joined with ?.
        assertEquals(Api.H5_BASE_URL + "demandlist?deviceType=2", page(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bridgeGoBackSendFileShareAndWebFinish() {
        login();
        WebViewActivity a = open(Api.H5_BASE_URL + "demandetails?id=1");
        follow(a, Api.H5_BASE_URL + "demandsubmit?id=1");
        String submit = page(a);
        // Sharing leaves the loaded URL as it was, which the next check confirms.
        js(a).share("{\"shareTitle\":\"剪纸\",\"shareLinkUrl\":\"" + submit + "\"}");
        Host.await(() -> true);
        assertEquals(submit, page(a));
        js(a).sendFile(Api.H5_BASE_URL + "files/contract.pdf");
        // sendFile loads the file URL exactly as given, with no deviceType added.
        Host.await(() -> (Api.H5_BASE_URL + "files/contract.pdf").equals(page(a)));
        js(a).goBack();
        Host.await(() -> shadowOf(web(a)).getGoBackInvocations() == 1);
        // webFinish shows the toast and loads the buyer order list at once, but clears history
        // only after a delay, so the clear is not recorded until the clock moves by 1000 ms.
        js(a).webFinish();
        Host.await(() -> true);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Api.H5_BASE_URL + "homeorder?ordertypeIndex=all&sellerorbuy=buyer&orderType=2", page(a));
        assertFalse(shadowOf(web(a)).wasClearHistoryCalled());
        Host.advance(1000);
        assertTrue(shadowOf(web(a)).wasClearHistoryCalled());
        // nothing left to go back to: the bridge closes the page
        shadowOf(web(a)).setCanGoBack(false);
        js(a).goBack();
        Host.await(a::isFinishing);
    }

    @Test
    public void wechatPayRenewsTokenAndShowsPaidOnlyWhenWechatSaysSo() {
        JsonObject u = login();
        JsonObject o = order(u);
        WebViewActivity a = open(Api.H5_BASE_URL + "orderpay?tradeId=" + str(o, "tradeId"));
        String start = page(a);
        int before = s.payments.size();
        // wayStatus 1 selects WeChat, as the channel asserted below shows; the Alipay test uses
        // wayStatus 2.
        js(a).sendOrder("{\"wayStatus\":1,\"tradeId\":\"" + str(o, "tradeId") + "\"}");
        JsonObject p = lastPayment(before);
        assertEquals("wechat", str(p, "channel"));
        assertEquals("[\"" + str(o, "orderId") + "\"]", p.get("orderIds").toString());
        assertEquals("12.50", str(p, "amount"));
        // payType 3 is recorded for WeChat, against 1 for Alipay.
        assertEquals("3", str(p, "payType"));
        // Paying first renews the token: the old one no longer resolves, and the new one maps to
        // the same user and is written to preferences and to the page cookie.
        String renewed = AppSetting.Initial(app).getStringPreferences("userToken");
        assertNotEquals(token, renewed);
        assertNull(s.b.tokens.get(token));
        assertEquals(str(u, "userId"), s.b.tokens.get(renewed));
        assertTrue(CookieManager.getInstance().getCookie(start).contains("localToken=" + renewed));
        Host.await(() -> true);
        // WeChat isn't here: the order stays unpaid and the page stays
        assertEquals("unpaid", str(p, "status"));
        assertEquals(start, page(a));
        PayResp r = new PayResp();
        // A failed WeChat response (ERR_COMM) leaves the page where it was.
        r.errCode = BaseResp.ErrCode.ERR_COMM;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(r);
        Host.await(() -> true);
        assertEquals(start, page(a));
        // a paid result handed in as WeChat would call back
        r.errCode = BaseResp.ErrCode.ERR_OK;
        // Only ERR_OK makes the activity load the paysuccess page for this trade.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(r);
        Host.await(() -> page(a).equals(Api.H5_BASE_URL + "paysuccess?tradeId=" + str(o, "tradeId")));
    }

    @Test
    public void alipayFailsUnlessAlipayAnswersPaid() {
        JsonObject u = login();
        JsonObject o = order(u);
        WebViewActivity a = open(Api.H5_BASE_URL + "orderpay?tradeId=" + str(o, "tradeId"));
        String start = page(a);
        int before = s.payments.size();
        js(a).sendOrder("{\"wayStatus\":2,\"tradeId\":\"" + str(o, "tradeId") + "\"}");
        JsonObject p = lastPayment(before);
        assertEquals("alipay", str(p, "channel"));
        // payType 1 marks the Alipay channel, and the amount is the same 12.50 as for WeChat.
        assertEquals("1", str(p, "payType"));
        assertEquals("12.50", str(p, "amount"));
        // Any SDK answer other than 9000 brings up the failure alert while the page stays on the
        // pay URL.
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("支付失败", alert());
        assertEquals(start, page(a));
        // a paid result handed in where PayTask.payV2 returns it (the served SDK answers 5000 here)
        Handler h = ReflectionHelpers.getField(a, "aliPayHandler");
        // Message code 1 carrying a map whose resultStatus is 9000 is the case the handler treats
        // as paid.
        h.sendMessage(h.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")));
        Host.await(() -> "支付成功".equals(alert()));
        assertEquals(Api.H5_BASE_URL + "paysuccess?tradeId=" + str(o, "tradeId"), page(a));
    }

    @Test
    public void failedTokenRenewalPaysNothing() {
        JsonObject o = order(login());
        WebViewActivity a = open(Api.H5_BASE_URL + "orderpay?tradeId=" + str(o, "tradeId"));
        // the session ended on the server
        s.b.tokens.remove(token);
        // Both sizes are taken before the call, so only requests and payments made by this pay
        // attempt are checked.
        int before = s.payments.size();
        int calls = s.b.calls.size();
        js(a).sendOrder("{\"wayStatus\":1,\"tradeId\":\"" + str(o, "tradeId") + "\"}");
        // A failed renewal clears the stored token to an empty string.
        Host.await(() -> AppSetting.Initial(app).getStringPreferences("userToken").isEmpty());
        Host.await(() -> true);
        List<String> made = s.b.calls.subList(calls, s.b.calls.size());
        // The renewal was attempted, but no trade request followed, no payment was recorded and
        // the order keeps status 6.
        assertTrue(made.contains("GET api/auth/v1/resetAccredit"));
        assertFalse(made.toString().contains("api/trade"));
        assertEquals(before, s.payments.size());
        assertEquals("6", str(o, "orderStatus"));
    }

    @Test
    public void fileChooserHandsPickedFileToPage() throws Exception {
        WebViewActivity a = open(Api.H5_BASE_URL + "demandsubmit?id=4");
        // A one-slot array lets the anonymous callback hand its value out to the test.
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> cb = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        };
        // The activity must accept null FileChooserParams here and build its own picker intent.
        shadowOf(web(a)).getWebChromeClient().onShowFileChooser(web(a), cb, null);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Request code 200 wraps a GET_CONTENT intent in a system chooser.
        assertEquals(200, asked.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        Intent pick = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small real file is written so that its file Uri exists when it is handed back.
        File f = new File(app.getExternalFilesDir(null), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The picked Uri reaches the page callback as a one-element array.
        assertArrayEquals(new Uri[]{Uri.fromFile(f)}, got[0]);
    }

    @Test
    public void bridgeAnswersOnlyTheAppsOwnPages() {
        JsonObject o = order(login());
        String pay = Api.H5_BASE_URL + "orderpay?tradeId=" + str(o, "tradeId");
        String order = "{\"wayStatus\":1,\"tradeId\":\"" + str(o, "tradeId") + "\"}";
        WebViewActivity a = open(pay);
        // a link to another site: its page gets no answer from the bridge
        String other = s.b.url().replace("127.0.0.1", "localhost") + "news/1";
        follow(a, other);
        // The request count is taken after the page load, so only calls caused by the bridge could
        // raise it.
        int calls = s.b.calls.size();
        js(a).sendOrder(order);
        js(a).toLogin();
        js(a).sendFile(Api.H5_BASE_URL + "files/contract.pdf");
        // All three bridge calls get their turn before the checks that none of them reached the
        // server, started a screen or changed the page.
        Host.idle();
        assertEquals(calls, s.b.calls.size());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(other, page(a));
        // back on the app's own page it does
        follow(a, pay);
        int before = s.payments.size();
        js(a).sendOrder(order);
        // The same order call now reaches the server and pays the order behind the trade.
        assertEquals("[\"" + str(o, "orderId") + "\"]", lastPayment(before).get("orderIds").toString());
    }

    @Test
    public void payingByOrderIdAfterATradePaysThatOrder() {
        JsonObject u = login();
        // Two separate orders for the same buyer, each with its own trade.
        JsonObject first = order(u), second = order(u);
        WebViewActivity a = open(Api.H5_BASE_URL + "orderpay?tradeId=" + str(first, "tradeId"));
        int before = s.payments.size();
        js(a).sendOrder("{\"wayStatus\":1,\"tradeId\":\"" + str(first, "tradeId") + "\"}");
        // The first payment must land and pending work settle before the second call, which names
        // an order id instead of a trade id.
        lastPayment(before);
        Host.idle();
        js(a).sendOrder("{\"wayStatus\":1,\"orderId\":\"" + str(second, "orderId") + "\"}");
        // before + 1 skips the first payment; the second must cover only the order named by id.
        assertEquals("[\"" + str(second, "orderId") + "\"]", lastPayment(before + 1).get("orderIds").toString());
    }

    @Test
    public void droppedPayReplyLeavesThePage() {
        JsonObject o = order(login());
        WebViewActivity a = open(Api.H5_BASE_URL + "orderpay?tradeId=" + str(o, "tradeId"));
        String start = page(a);
        int before = s.payments.size();
        // The WeChat pay route is replaced by one that throws Backend.Dropped; the previous route
        // is kept so the finally block can restore it.
        Backend.Route was = Backend.shared().on("api/trade/v1/initWechatPay/v2", c -> {
            throw new Backend.Dropped();
        });
        try {
            js(a).sendOrder("{\"wayStatus\":1,\"tradeId\":\"" + str(o, "tradeId") + "\"}");
            Host.idle();
        } finally {
            Backend.shared().on("api/trade/v1/initWechatPay/v2", was);
        }
        // With no reply the activity stays open on the same page and no payment is recorded.
        assertEquals(start, page(a));
        assertFalse(a.isFinishing());
        assertEquals(before, s.payments.size());
    }
}
