/*
 * Hosts a full-screen WebView for the app's H5 pages and for outside links, and connects those
 * pages to native login, payment, file picking and navigation. The URL from the launching intent
 * gets a deviceType=2 query parameter when it matches an AppConstant.WebHosts entry. Login data is
 * then written into cookies for that URL and the page is loaded. Each navigation passes through
 * the WebViewClient, which opens some links outside, sends office documents to an online document
 * viewer and loads the rest in place. The "android" JavaScript object lets the app's own pages
 * trigger login, history changes, and a token refresh followed by a WeChat or Alipay payment;
 * results come back on main-thread handlers or a PayEvent bus callback and lead to the pay-success
 * page for tradeId.
 */
package com.elritia.cloud.product.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.droidlover.cloud.event.BusProvider;
import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppConstant;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.event.PayEvent;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.DetailWebViewPresent;
import com.elritia.cloud.product.utils.PayResult;
import com.elritia.cloud.product.utils.WxPayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in instance fields shared by the WebView callbacks, the JavaScript bridge and the
 * payment callbacks; the presenter comes from newP() and the layout from getLayoutId().
 */
public class WebViewActivity extends BaseActivity<DetailWebViewPresent> implements View.OnClickListener {

    /**
     * App id passed to the WeChat SDK in regToWx, both at registration and again on each refresh
     * broadcast.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private WebView webDetail;
    private ProgressBar mProgressBar;
    private WebSettings mWebSettings;
    private ImageView ivBack;
    /**
     * Set once in initView from the "URL" extra plus the optional deviceType parameter; every
     * cookie written or read here is keyed on this value, not on the page currently shown.
     */
    private String URL;
    private CookieManager cookieManager;

    /**
     * Created with no Looper while the activity is built, so it posts to the main thread; the
     * bridge methods use it because JavaScript bridge calls arrive on a WebView background thread,
     * and the WebView may only be touched on the main thread.
     */
    public Handler handler = new Handler();
    private IWXAPI api;
    private WxPayUtils mWxPayUtils;
    /**
     * pay() fills either tradeId or orderId from the page's JSON; tradeId is kept afterwards so
     * the Alipay handler and the PayEvent callback can open paysuccess?tradeId=... once a payment
     * ends.
     */
    private String orderId = "";
    private String tradeId="";
    private PromptDialog promptDialog;
    /** The page shown; the "android" bridge answers only the app's own pages. */
    private volatile String page = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mProgressBar = findViewById(R.id.progressBar);
        webDetail = findViewById(R.id.web_detail);
        ivBack = findViewById(R.id.iv_back);
        // launch() stores the address under this same "URL" key; a missing extra leaves URL null,
        // and the contains() call below needs it non-null.
        URL = getIntent().getStringExtra("URL");
        promptDialog = new PromptDialog(WebViewActivity.this);
        ivBack.setOnClickListener(this);
        for (int i = 0; i < AppConstant.WebHosts.length; i++) {
            if (URL.contains(AppConstant.WebHosts[i])) {
                URL = URL + (URL.contains("?") ? "&deviceType=2" : "?deviceType=2");
                break;

            }
        }
        XLog.e("拿到最终的URL:" + URL);
        initToolBar(URL);
        mWebSettings = webDetail.getSettings();
        // JavaScript must be on for the pages and for the "android" bridge registered below. Wide
        // viewport with overview mode scales wide pages to the screen, and DOM storage gives the
        // H5 pages localStorage and sessionStorage.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);

        // The test is strictly greater than LOLLIPOP, so only API 22 and up switch to
        // compatibility mode, where a secure page may still load some insecure content such as
        // images.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置cookie
        initCookies();
        //加载需要显示的网页
        webDetail.loadUrl(URL);
        //注册js交互接口
        webDetail.addJavascriptInterface(new JavaScriptinterface(this), "android");
        // Listens on the app bus for PayEvent from the WeChat flow. Only type "100003" changes the
        // page: it loads the pay-success page with the tradeId left by the latest pay() call. The
        // other two listed types are only logged, and any other type is ignored.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent payEvent) {
                if (payEvent.getType().equals("100005")) {
                    XLog.e("微信支付取消123");
                } else if (payEvent.getType().equals("100003")) {
                    XLog.e("微信支付成功123");
                    webDetail.loadUrl(Api.H5_BASE_URL + "paysuccess?tradeId=" + tradeId);
                } else if (payEvent.getType().equals("100004")) {
                    XLog.e("微信支付失败123");
                }
            }
        });
        // onPageStarted records each starting URL in page, which the bridge's trusted() check
        // reads; the other overrides decide where each navigation goes.
        webDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                page = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                XLog.e("onPageFinished  url:" + url);

            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Checks run in a fixed order. A URL containing /login opens LoginActivity and
                // still goes on to the baidumap check and the in-place load below. .doc, .docx,
                // .xls, .xlsx, .ppt and .pptx links, matched case-insensitively, load in the
                // online document viewer with the link as src. Everything else loads in this view,
                // and returning true stops the WebView from also loading the untouched URL itself.
                XLog.e("shouldOverrideUrlLoading :" + url);
                if (url != null && url.contains("/login")) {
                    LoginActivity.launch(WebViewActivity.this);
                } else if (url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".docx") || url.toLowerCase().endsWith(".xls")
                        || url.toLowerCase().endsWith(".xlsx") || url.toLowerCase().endsWith(".ppt") || url.toLowerCase().endsWith(".pptx")) {
                    webDetail.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + url);
                    return true;
                }
                try {
                    if (url.startsWith("baidumap://")) {
                        Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // Same deviceType rule as in initView, applied to each in-page navigation
                    // toward an app host before it is loaded.
                    for (int i = 0; i < AppConstant.WebHosts.length; i++) {
                        if (url.contains(AppConstant.WebHosts[i])) {
                            url = url + (url.contains("?") ? "&deviceType=2" : "?deviceType=2");
                            break;

                        }
                    }

                    webView.loadUrl(url);
                    return true;

                } catch (Exception e) {
                    return false;
                }
            }

            // A load error only hides the progress bar; no message is shown and no retry is made.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                //加载失败
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // The two file-chooser callbacks store their answer channel in separate fields, one taking
        // a Uri array and one a single Uri; onActivityResult answers whichever is pending,
        // preferring the array form.
        webDetail.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the WebView the chooser is handled here and the callback
                // will be answered later from onActivityResult.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                super.openFileChooser(uploadFile, acceptType, capture);
                uploadMessage = uploadFile;
                openImageChooserActivity();

            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                XLog.e("onJsAlert:url=" + url);
                XLog.e("onJsAlert:msg=" + message);
                // Shows the alert as a native dialog. The key listener swallows every key while it
                // is open, so only the positive button closes it. jsResult.confirm() runs right
                // after show(), so the script resumes at once and does not wait for the dialog.
                AlertDialog.Builder bulider = new AlertDialog.Builder(webView.getContext());
                bulider.setMessage(message).setPositiveButton(
                        "确定", null);
                bulider.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        XLog.e("onJsAlert", "keyCode==" + keyCode
                                + "event=" + event);
                        return true;
                    }
                });

                bulider.setCancelable(false);//控制只能点击确定提示框才会消失，而不能通过返回按钮消失
                bulider.create().show();//最后显示提示框
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                XLog.e("onJsConfirm:url=" + url);
                XLog.e("onJsConfirm:msg=" + message);
                return super.onJsConfirm(webView, url, message, jsResult);

            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                XLog.e("onJsPrompt:url=" + url);
                XLog.e("onJsPrompt:msg=" + message);
                return super.onJsPrompt(webView, url, message, message, jsPromptResult);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the toolbar title becomes the page title, and its back label switches
                // between a back and a close wording depending on canGoBack(), matching what
                // tapping it does in initToolBar.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    ((TextView) findViewById(R.id.web_toolbar).findViewById(R.id.tv_title)).setText(webDetail != null ? webDetail.getTitle() : "详情");
                    ((TextView) findViewById(R.id.web_toolbar).findViewById(R.id.tv_back)).setText(webDetail.canGoBack() ? "返回" : "关闭");
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        dataStatistics(this, "h5页面");

    }

    /**
     * 将APPID注册到微信当中
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获得IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Registers the app id with the WeChat SDK now, and again each time WeChat sends its
        // refresh broadcast, through the receiver registered below.
        api.registerApp(WX_APP_ID);
        //将该app注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Hides the toolbar when the URL starts with any WebHosts entry and shows it otherwise. Here a
     * host must be a prefix, while the deviceType rule only needs it somewhere in the URL. Because
     * each non-matching entry shows the toolbar, only the last step counts. With hosts [A, B] and
     * a URL starting with B, index 0 shows it and wires tv_back, then index 1 hides it and stops.
     * An empty host list leaves the toolbar as it was.
     */
    private void initToolBar(String url) {
        for (int i = 0; i < AppConstant.WebHosts.length; i++) {
            if (url.startsWith(AppConstant.WebHosts[i])) {
                findViewById(R.id.web_toolbar).setVisibility(View.GONE);
                break;

            } else {
                findViewById(R.id.web_toolbar).setVisibility(View.VISIBLE);
                findViewById(R.id.web_toolbar).findViewById(R.id.v_base_status).setVisibility(View.GONE);
                findViewById(R.id.web_toolbar).findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //判断历史界面
                        if (webDetail != null && webDetail.canGoBack()) {
                            webDetail.goBack();
                            initToolBar(webDetail.getOriginalUrl());
                        } else {
                            finish();
                        }


                    }

                });
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Pending file-chooser callbacks. At most one is answered per result and then cleared, so the
     * page's file input can ask again.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request codes that onActivityResult uses to tell a file pick from a return from login.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 200;
    private final static int LOGIN_RESULT_CODE = 1;

    private void openImageChooserActivity() {
        // Asks the system chooser for any openable content of any MIME type; the answer returns to
        // onActivityResult under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A file result with no pending callback is dropped. A cancelled pick or missing intent
        // gives a null Uri, and the pending callback still receives it, which releases the page's
        // file input.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) {
                XLog.e("return");
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == LOGIN_RESULT_CODE) {
            // Only result code 5 from the login screen counts as a login: cookies are rebuilt from
            // the stored token and user id, and the page reloads to send them. Any other result
            // leaves the page as it is.
            if (resultCode == 5) {
                XLog.e("登录回调");
                //操作本地存储 cookie 并刷新页面
                initCookies();
                webDetail.reload();

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        // Past this guard, the callback is answered once and cleared. With ClipData (several
        // picks), each item's Uri is copied; a non-null data string then replaces that with a
        // one-element array. Three files with no data string give three Uris, a single pick gives
        // one, and a cancel or missing intent gives null.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                XLog.e("dataString" + dataString);
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    protected void onResume() {
        // Rewrites the login cookies before the page resumes, so a token stored elsewhere in the
        // app reaches the page on return.
        initCookies();
        super.onResume();
    }


    /**
     * Clears all cookies, session and persistent, then sets localDeviceType, localToken and
     * localUserId for URL from the stored preferences and syncs. Because the clear is global,
     * cookies that pages set are dropped each time this runs, including on every onResume. Any
     * failure is only logged.
     */
    public void initCookies() {
        try {
            CookieSyncManager.createInstance(this);
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            //同步登陆状态,,,localUserId,localToken
            //localDeviceType 固定为2
            cookieManager.setCookie(URL, "localDeviceType=2");
            cookieManager.setCookie(URL, "localToken=" + AppSetting.Initial(context).getStringPreferences("userToken"));
            cookieManager.setCookie(URL, "localUserId=" + AppSetting.Initial(context).getStringPreferences("userId"));
            CookieSyncManager.getInstance().sync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this activity with the page address under the "URL" extra that initView reads; the
     * address must be non-null.
     */
    public static void launch(Activity context, String url) {
        Router.newIntent(context)
                .to(WebViewActivity.class)
                .putString("URL", url)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public DetailWebViewPresent newP() {
        return new DetailWebViewPresent(this);
    }

    @Override
    protected void onDestroy() {
        // Resets the stored webUserId preference to "0" whenever this page closes, then destroys
        // the WebView before the base class finishes teardown.
        AppSetting.Initial(MyApplication.getContext()).setStringPreferences("webUserId", "0");

        if (webDetail != null) {
            webDetail.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void onClick(View view) {
        // iv_back leaves the switch and runs the history step below: back one page, or finish at
        // the first page. tv_back calls finish() and then also reaches that step. Any other id
        // returns at once.
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                return;
        }
        //判断历史界面
        if (webDetail.canGoBack()) {
            webDetail.goBack();

        } else {
            finish();
        }
    }

    /**
     * The message "what" value for Alipay results sent from the pay thread to aliPayHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String AliPayresult = "";
    /**
     * Created on the main thread with no Looper argument, so Alipay results sent from the pay
     * thread are handled where dialogs and the WebView may be used. Status "9000" is treated as
     * success and opens the pay-success page for tradeId; every other status only shows a failure
     * alert.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showAlert("支付成功");
                        webDetail.loadUrl(Api.H5_BASE_URL + "paysuccess?tradeId=" + tradeId);
                    } else {
                        showAlert("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reads wayStatus, tradeId and orderId from the page's JSON. wayStatus defaults to 1 (WeChat),
     * 2 selects Alipay, and any other value sends nothing. tradeId wins when present, otherwise
     * orderId is used, and the unused one is sent as "". For example,
     * {"wayStatus":2,"orderId":"A7"} sends the Alipay request with tradeId "" and orderId "A7".
     */
    public void pay(final String param) {
        int wayStatus = 1;

        try {

            JSONObject jsonObject = new JSONObject(param);
            if (jsonObject.has("wayStatus")) {
                wayStatus = jsonObject.getInt("wayStatus");
            }
            tradeId = "";
            orderId = "";
            if (jsonObject.has("tradeId")) {
                tradeId = jsonObject.getString("tradeId");
            } else if (jsonObject.has("orderId")) {
                orderId = jsonObject.getString("orderId");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (wayStatus) {
            //微信
            case 1:
                mWxPayUtils = new WxPayUtils(this);
                // Posts the ids with payType 3 and the stored token in the LY_TOKEN header. Only
                // returnCode 0 with a data object goes on to wexinPay. returnCode 0 without data
                // shows an alert, and other codes or unparsable bodies end silently.
                OkGo.<String>post(Api.getServerUrl() + "api/trade/v1/initWechatPay/v2")
                        .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                        .params("tradeId", tradeId)
                        .params("isMergePay", "1")
                        .params("orderId", orderId)
                        .params("payType", "3")
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                XLog.e("response:" + body);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(body);
                                    int returnCode = jsonObject.getInt("returnCode");
                                    if (returnCode == 0) {
                                        if (jsonObject.has("data")) {
                                            wexinPay(jsonObject.getJSONObject("data"));
                                        } else {
                                            showAlert("支付失败,请联系后台管理员!");
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // On an HTTP error, the raw body is parsed as JSON and its message
                                // is toasted when both status and message are present; unreadable
                                // or non-JSON bodies are only logged.
                                try {
                                    // 网络异常时没有原始响应
                                    if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject(response.getRawResponse().body().string());
                                    if (jsonObject.has("status") && jsonObject.has("message")) {
                                        getvDelegate().toastShort(jsonObject.getString("message"));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                break;
            //支付宝
            case 2:
                // Same request shape with payType 1. On returnCode 0, the order string at
                // data.aliPay is kept in AliPayresult and passed to PayTask.payV2 on a new thread,
                // because payV2 blocks until the Alipay flow ends. A missing data object throws
                // JSONException, which is only logged.
                OkGo.<String>post(Api.getServerUrl() + "api/trade/v1/alipay")
                        .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                        .params("tradeId", tradeId)
                        .params("isMergePay", "1")
                        .params("orderId", orderId)
                        .params("payType", "1")
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body() != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body());

                                        int returnCode = jsonObject.getInt("returnCode");
                                        if (returnCode == 0) {
                                            AliPayresult = jsonObject.getJSONObject("data")
                                                    .getString("aliPay");
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(WebViewActivity.this);
                                                    // The second argument true asks the Alipay SDK to
                                                    // show its loading indicator; the result map goes to
                                                    // aliPayHandler tagged with SDK_PAY_FLAG.
                                                    Map<String, String> result = alipay.payV2(AliPayresult, true);
                                                    XLog.e("result:" + result.toString());
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    aliPayHandler.sendMessage(msg);
                                                }
                                            };

                                            // 必须异步调用
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                break;
        }
    }


    /**
     * 获取新的token
     */
    private void oldGetNew(final String info) {
        // Exchanges the stored token for a new one, sending the old token as a request parameter.
        // On returnCode 0, the newToken from data replaces both the localToken cookie for URL and
        // the stored userToken, and only then does pay(info) start the payment. Errors and
        // non-zero codes end silently, so no payment starts.
        OkGo.<String>get(Api.getServerUrl() + "api/auth/v1/resetAccredit")
                .params("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                if (jsonObject.has("data")) {
                                    String newToken = jsonObject.getJSONObject("data").getString("newToken");
                                    cookieManager.setCookie(URL, "localToken=" + newToken);
                                    AppSetting.Initial(context).setStringPreferences("userToken", newToken);
                                    pay(info);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onError(Response<String> response) {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Main-thread handler for message 1001 from wexinPay. It passes the four signed fields to
     * genPayReq on the WxPayUtils that the WeChat branch of pay() creates just before its request.
     */
    private Handler wxPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 1001:
                    String paySign = msg.getData().getString("paySign");
                    String nonceStr = msg.getData().getString("nonceStr");
                    String prepay_id = msg.getData().getString("prepay_id");
                    String timeStamp = msg.getData().getString("timeStamp");
                    mWxPayUtils.genPayReq(paySign, prepay_id, nonceStr, timeStamp);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies paySign, nonceStr, prepay_id and timeStamp into a message for wxPayHandler. If any
     * field is missing, getString throws before anything is sent, and the caller's catch logs it.
     */
    private void wexinPay(JSONObject weixinPayResultBean) throws JSONException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("paySign", weixinPayResultBean.getString("paySign"));
        bundle.putString("nonceStr", weixinPayResultBean.getString("nonceStr"));
        bundle.putString("prepay_id", weixinPayResultBean.getString("prepay_id"));
        bundle.putString("timeStamp", weixinPayResultBean.getString("timeStamp"));
        msg.setData(bundle);
        msg.what = 1001;
        wxPayHandler.sendMessage(msg);
    }

    /**
     * Asks the presenter to load the user info, passing an empty string.
     */
    private void initLoginCookies(String url) {
        //获取用户信息
        getmPresenter().getUserInfo("");


    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press (repeat count 0) is handled: it steps back in page
        // history or finishes, and returns true so the system does not also close the activity.
        // Held-key repeats and other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webDetail.canGoBack()) {
                webDetail.goBack();

            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * js交互
     */
    public class JavaScriptinterface {

        /**
         * The activity passed at construction, used here for AppSetting preference access in
         * sendOrder.
         */
        Context context;

        public JavaScriptinterface(Context c) {

            context = c;

        }

        /** Whether the page shown is one of the app's own. */
        private boolean trusted() {
            // True when page starts with any WebHosts entry. page holds the URL from the latest
            // onPageStarted, so after a link leaves the app's hosts, every bridge method below
            // does nothing until an app page starts loading again.
            for (int i = 0; i < AppConstant.WebHosts.length; i++) {
                if (page.startsWith(AppConstant.WebHosts[i])) {
                    return true;
                }
            }
            return false;
        }

        @JavascriptInterface
        public void goBack() {
            if (!trusted()) return;
            // Same history rule as the back key, run on the main thread: step back, or finish at
            // the first page.
            handler.post(new Runnable() {//运行在UI线程中

                public void run() {

                    if (webDetail.canGoBack()) {
                        webDetail.goBack();

                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toLogin() {
            if (!trusted()) return;
            XLog.e("收到js 需要登录");
            LoginActivity.launch(WebViewActivity.this);
        }

        @JavascriptInterface
        public void sendOrder(String orderNo) {
            if (!trusted()) return;
            XLog.e("收到js 收到订单号：" + orderNo);
            XLog.e("获得h5设置的b cookie");
            // Reads the cookie string for URL, such as "localDeviceType=2; localToken=abc", splits
            // it on ";" and takes the text after the first "=" of each piece containing
            // localToken, here "abc". That token is stored as cookie and preference, then
            // oldGetNew refreshes it and pays, with orderNo used as the pay() JSON. Each matching
            // piece starts its own refresh.
            String cookie = cookieManager.getCookie(URL);
            String[] arr = cookie.split(";");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].contains("localToken")) {
                    String userToken = arr[i].substring(arr[i].indexOf("=") + 1);
                    cookieManager.setCookie(URL, "localToken=" + userToken);
                    AppSetting.Initial(context).setStringPreferences("userToken", userToken);
                    oldGetNew(orderNo);
                }
            }
        }

        /*
        分享
         */
        @JavascriptInterface
        public void share(String shareJsonStr) {
            if (!trusted()) return;
            String shareTitle = "", shareDesc = "", shareImageUrl = "", shareLinkUrl = "";
            try {
                // Keys that are missing stay empty strings; text that is not JSON is logged and
                // showShare is not called.
                JSONObject json = new JSONObject(shareJsonStr);
                if (json.has("shareTitle")) {
                    shareTitle = json.getString("shareTitle");
                }
                if (json.has("shareDesc")) {
                    shareDesc = json.getString("shareDesc");
                }
                if (json.has("shareImageUrl")) {
                    shareImageUrl = json.getString("shareImageUrl");
                }
                if (json.has("shareLinkUrl")) {
                    shareLinkUrl = json.getString("shareLinkUrl");
                }
                showShare(shareTitle, shareDesc, shareImageUrl, shareLinkUrl);
                XLog.e("shareJsonStr=" + shareJsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 提交完成后跳转到订单页面并清除历史记录
         */
        @JavascriptInterface
        public void webFinish() {
            if (!trusted()) return;
            getvDelegate().toastShort("提交成功");
            // The order list loads first and clearHistory runs 1000 ms later, giving that load
            // time to become the current entry. clearHistory drops every entry but the current
            // one, so back from the order list cannot return to the submitted page.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webDetail.loadUrl(Api.H5_BASE_URL + "homeorder?ordertypeIndex=all&sellerorbuy=buyer&orderType=2");
                    webDetail.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XLog.e("清除历史记录");
                            webDetail.clearHistory();
                        }
                    }, 1000);


                }
            });

        }

        @JavascriptInterface
        public void sendFile(final String fileUrl) {
            if (!trusted()) return;
            XLog.e("收到js 需要打开文件：" + fileUrl);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Office extensions, matched case-insensitively, open in the online document
                    // viewer with the file URL as src; .pdf and all other URLs load directly in
                    // this view.
                    if (fileUrl.toLowerCase().endsWith(".doc") || fileUrl.toLowerCase().endsWith(".docx") || fileUrl.toLowerCase().endsWith(".xls")
                            || fileUrl.toLowerCase().endsWith(".xlsx") || fileUrl.toLowerCase().endsWith(".ppt") || fileUrl.toLowerCase().endsWith(".pptx")) {
                        webDetail.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + fileUrl);
                    } else if (fileUrl.toLowerCase().endsWith(".pdf")) {
                        webDetail.loadUrl(fileUrl);
                    } else {
                        webDetail.loadUrl(fileUrl);

                    }
                }
            });


        }
    }

    /**
     * 第三方分享
     */
    private void showShare(String shareTitle, String shareDesc, String shareImageUrl, String shareLinkUrl) {

    }


}
