/*
 * Runs the login screen, where password login, QQ sign-in and WeChat sign-in all end in one POST
 * to the server's userLogin endpoint through Login. For QQ, onActivityResult passes the SDK result
 * to BaseUiListener, which fetches the QQ profile and calls Login with type "qq". For WeChat,
 * wxLogin sends an auth request; the reply comes back as a "WeiXinLog" broadcast to
 * WeiXinLogReceiver, which trades the code for a token, and then getUserWexinInfo fetches the
 * profile and calls Login with "wx". A successful login stores the user fields, posts a
 * ReloadEvent and finishes with result 5, while a back press finishes with result 2.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.event.ReloadEvent;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.GetDeviceId;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.DelEditText;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every tappable view of the layout in onClick, and owns the WeChat receiver from initData
 * until onDestroy.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private DelEditText detLoginUserName;
    private DelEditText detLoginPassWord;
    private TextView TvLoginRegist;
    private ImageView ivPwdEyes;
    private Button btnLogin;
    private WeiXinLogReceiver mXinLogReceiver;
    private TextView tv_login_agreement_title;
    private CheckBox cbLoginAgreement;
    private CustomDialog customDialog = null;

    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;

    /**
     * Shared by the Login callbacks and showLockingDialog, so all progress, error and warning
     * prompts of a login attempt appear in this one dialog.
     */
    private PromptDialog loading;

    /**
     * Set to true only after a successful login has been stored; set back to false on a JSON parse
     * failure or on a request error.
     */
    private boolean success = false;
    /**
     * Holds the "flag" extra of the launching intent; the value "1" makes initData show the
     * expired-login notice. It is null when the extra is absent.
     */
    private String flag = "";

    @Override public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        loading = new PromptDialog(this);

        // getStringExtra returns null when the caller sent no "flag" extra, which is why the check
        // further down tests for null before equals.
        flag = getIntent().getStringExtra("flag");

        // Configures the default prompt builder before any Login call uses it: touches stay
        // enabled and the loading duration is set to 3000 ms.
        loading.getDefaultBuilder().touchAble(true).loadingDuration(3000);

        cbLoginAgreement = findViewById(R.id.cb_login_agreement);
        detLoginUserName = findViewById(R.id.det_login_username);
        detLoginPassWord = findViewById(R.id.det_login_password);
        ivPwdEyes = findViewById(R.id.iv_login_available);
        ivPwdEyes.setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_login_reg).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.tv_login_sms).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_forgetpwd).setOnClickListener(this);

        // Registered during setup, before the user can tap the WeChat icon, so the authorisation
        // broadcast always has a receiver.
        filterLogReceiver();

        // Created once here; the QQ click handler and BaseUiListener.onComplete both depend on
        // this instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);

        tv_login_agreement_title = findViewById(R.id.tv_login_agreement_title);
        tv_login_agreement_title.setOnClickListener(this);
        // Renders the policy name in red; tapping this text opens showRegisterRule, whose buttons
        // set the agreement checkbox.
        tv_login_agreement_title.setText(Html.fromHtml("请认证阅读并接受 "+"<font color=\"#ff2727\">《交易平台隐私政策》</font>"));

        // Only writes the device identifier to the log, with no effect on the login itself.
        unitCheck();

        dataStatistics(this,"登录页面");

        // 处理登陆过期
        if(flag!=null && flag.equals("1")){
            showLoginOutDialog();
        }

    }

    /**
     * Plain notice whose single button only dismisses it; the user stays on the login screen to
     * sign in again.
     */
    private void showLoginOutDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("登录已失效，请重新登录");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Starts this screen for a result with request code 1. The caller then gets result 5 after a
     * successful login, or 2 if the user pressed back.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(LoginActivity.class)
                .data(new Bundle())
                .requestCode(1)
                .launch();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, so the caller
        // can tell a back-out (2) apart from a login (5).
        setResult(2);
        super.onBackPressed();
    }

    /**
     * The QQ SDK returns its authorisation here. Results with request code 11101 go to Tencent
     * together with the listener built for the current QQ attempt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录请求码
        if(requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the receiver was never created, so unregistering
        // cannot hit an unset field.
        if(mXinLogReceiver!=null){
            unregisterReceiver(mXinLogReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.iv_login_qq://qq登录

                // A new listener is made for each attempt and kept in the field, because
                // onActivityResult must pass this same instance to Tencent.
                mIUiListener = new LoginActivity.BaseUiListener();
//                此参数要求的是Activity类型
               mTencent.login(LoginActivity.this,"all",mIUiListener);
                break;
            case R.id.iv_login_wx://微信登录
                wxLogin();
                break;

            case R.id.iv_login_available:
                // The selected state of the eye icon marks the password as visible. Each tap flips
                // both the selected state and the input type together, so they stay in step.
                if (ivPwdEyes.isSelected()) {
                    ivPwdEyes.setSelected(false);
                    detLoginPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivPwdEyes.setImageResource(R.mipmap.icon_login_pwd_no);
                } else {
                    ivPwdEyes.setSelected(true);
                    detLoginPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivPwdEyes.setImageResource(R.mipmap.icon_login_pwd_yes);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // current text, and focus returns to the field.
                detLoginPassWord.setSelection(detLoginPassWord.getText().toString().length());
                detLoginPassWord.requestFocus();
                break;
            case R.id.tv_login_agreement_title:

                // Tools.isFastClick decides whether the tap came too soon after the last one; a
                // rapid repeat only shows a toast instead of sending another rules request.
                if(Tools.isFastClick()){
                    getvDelegate().toastShort("点击速度过快，请休息一会");
                }else{
                    showRegisterRule();
                }

                break;
            case R.id.tv_login_reg: //注册
                // The login screen finishes, so leaving registration does not return to it; the
                // forgot-password branch below keeps it open instead.
                RegistActivity.launch(this);
                finish();
                break;
            case R.id.tv_login_sms://验证码登录
                LoginByVerifyActivity.launch(this,"");
                finish();
                break;
            case R.id.tv_login_forgetpwd://忘记密码
                ForgotPasswordActivity.launch(this);
                break;
            case R.id.btn_login: //登录

                // Both fields are trimmed first, so input made only of spaces becomes an empty
                // string before the emptiness check.
                if (AppKit.isEmpty(detLoginUserName.getText().toString().trim())) {
                    showAlert("请输入用户名或手机号");
                } else if (AppKit.isEmpty(detLoginPassWord.getText().toString().trim())) {
                    showAlert("请输入密码");
                } else {
                    // Password login needs the agreement box ticked; the rules dialog's agree and
                    // disagree buttons change the same checkbox.
                    if(cbLoginAgreement.isChecked()){
                        // An empty openId puts Login in password mode, so it sends the typed
                        // username and password and an empty loginOpenId.
                        Login("","","","");
                    }else{
                        showAlert("请认证阅读并接受《交易平台隐私政策》");
                    }
                }
                break;
        }
    }

    private void filterLogReceiver(){
        mXinLogReceiver = new LoginActivity.WeiXinLogReceiver();//微信广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("WeiXinLog");
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so it does
        // not take "WeiXinLog" broadcasts from other apps; older versions use the call without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mXinLogReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mXinLogReceiver,filter);
        }
    }

    private void showRegisterRule(){
        // Fetches the server config entry with key "registRule" and shows it in a dialog titled
        // with cfgDisName.
        OkGo.<String>get(Api.getServerUrl()+"api/operation/v1/config/detailKey")
                .params("cfgKey","registRule")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        XLog.e(response.body());

                        if(response.body()!=null){
                            try {

                                JSONObject jsonObject = new JSONObject(response.body());

                                // If data has no "config" object, no dialog appears. If "data"
                                // itself is missing, getJSONObject throws and the catch below only
                                // prints the error.
                                if(jsonObject.getJSONObject("data").has("config")){

                                    customDialog = new CustomDialog.Builder(context)
                                            .view(R.layout.layout_dialog_custom_two)
                                            .setTexts(R.id.btn_ok,"不同意")
                                            .setTexts(R.id.btn_find_pwd,"同意")
                                            .setTexts(R.id.dialog_title,jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgDisName"))
                                            .setTexts(R.id.dialog_hint,String.valueOf(Html.fromHtml(jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgValue"))))
                                            .addViewOnclick(R.id.btn_ok,  new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // The "不同意" (disagree) button clears the checkbox,
                                                    // which blocks password login until the user agrees.
                                                    cbLoginAgreement.setChecked(false);

                                                    customDialog.dismiss();
                                                }
                                            })
                                            .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // The "同意" (agree) button ticks the checkbox, as if
                                                    // the user had ticked it by hand.
                                                    cbLoginAgreement.setChecked(true);

                                                    customDialog.dismiss();
                                                }
                                            })
                                            .setDialogAnim(R.style.Anim).cancelTouchout(Api.debug)
                                            .build();
                                    customDialog.show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }



    /**
     * Handles the WeChat authorisation result. It is registered and unregistered by this activity,
     * so its callbacks can reach the activity's fields and methods.
     */
    public class WeiXinLogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //接收授权返回
            if(action.equals("WeiXinLog")){
                // A missing "status" extra counts as false, and in that case the broadcast is
                // ignored without any message.
                Boolean isSuccess = intent.getBooleanExtra("status",false);
                if(isSuccess){
                    String code = intent.getStringExtra("code");
                    XLog.e("openId = "+code);

                    // First step of the WeChat flow: the returned code is exchanged for
                    // access_token and openid, which are passed on to getUserWexinInfo.
                    OkGo.<String>get(Api.at("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=")+code+"&grant_type=authorization_code")
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    XLog.e("微信登录获取的通过code获取access_token");

                                    try {

                                        JSONObject jsonObject = new JSONObject(response.body());
                                        // When the reply is a WeChat error object, the
                                        // "access_token" or "openid" key is missing, so getString
                                        // throws and the catch shows the failure alert.
                                        String accessToken= jsonObject.getString("access_token");
                                        String openId= jsonObject.getString("openid");

                                        getUserWexinInfo(accessToken,openId);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showAlert("获取用户信息失败,请稍候再试!");
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    showAlert("获取用户信息失败,请稍候再试!");
                                }
                            });

                }
            }
        }
    }

    /**
     * Second step of the WeChat flow: with the access token and openid it fetches the profile,
     * then sends the openid, nickname, headimgurl and type "wx" to Login.
     */
    private void getUserWexinInfo(final String accessToken,final String openid){
        OkGo.<String>get(Api.at("https://api.weixin.qq.com/sns/userinfo?access_token=")+accessToken+"&openid="+openid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // An empty body goes straight to the failure alert, without trying to
                        // parse JSON.
                        if(!TextUtils.isEmpty(response.body())){
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                Login(openid,jsonObject.getString("nickname"),jsonObject.getString("headimgurl"),"wx");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showAlert("获取用户信息失败,请稍候再试!");
                            }
                        }else{
                            showAlert("获取用户信息失败,请稍候再试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showAlert("获取用户信息失败,请稍候再试!");
                    }
                });
    }



    /**
     * Stops with a toast when no WeChat client is installed. Otherwise it sends an auth request
     * with scope snsapi_userinfo, and the reply arrives later through WeiXinLogReceiver.
     */
    private void wxLogin(){
        if(!MyApplication.mWxApi.isWXAppInstalled()){
            Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Sends one login request in two modes, chosen by openId. For Login("","","","") the typed
     * name and password are sent and loginOpenId is empty. For Login("abc","nick","url","qq") the
     * name and password fields are blank, loginOpenId is "abc", and nickName, userPic and
     * openidType carry the profile.
     */
    private void Login(String openId,String nickName, String userPic,String type){

        OkGo.<String>post(Api.getServerUrl()+"api/sys/v1/sysUser/userLogin")
                .tag(this)
                .params("userMobileOrUserName",Tools.notEmpty(openId)?"":detLoginUserName.getText().toString().trim())              //手机号
                .params("strpwd",Tools.notEmpty(openId)?"":detLoginPassWord.getText().toString().trim())                              //密码
                .params("verifyCode","")              //验证码（验证码登录时可用）
                .params("loginType","app")           //登录方式
                .params("nickName",nickName)        //昵称
                .params("userPic",userPic)          //头像
                .params("openidType",type)         //openid类型
                .params("UUID","")                  //设备唯一标识
                .params("deviceType","app")         //设备类型
                .params("ip", GetDeviceId.getDeviceId(context))                              //设备标识
                .params("loginOpenId",Tools.notEmpty(openId)?openId:"")            //第三方登录openid
            .execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {

                    // The loading dialog shown here is closed on both returnCode branches and on
                    // the network-failure path of onError.
                    loading.showLoading("请稍等...");

                }

                @Override
                public void onSuccess(Response<String> response) {

                    XLog.e("onSuccess:");

                    if(response.body()!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Success needs a returnCode key equal to 0. Any other code, or none
                            // at all, shows returnMsg instead.
                            if(jsonObject.has("returnCode") && jsonObject.getInt("returnCode")==0){

                                loading.dismissImmediately();

                                // If the account has a non-empty mobile and data.flag is the
                                // string "false", no session is stored; the user is sent to code
                                // login with that mobile filled in.
                                if(!Tools.isEmpty(jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("userMobile"))
                                        && jsonObject.getJSONObject("data").getString("flag").equals("false")){
                                    LoginByVerifyActivity.launch(LoginActivity.this, jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("userMobile"));
                                    finish();
                                } else {
                                    // The session goes to two stores: AppSetting keeps the token
                                    // under "userToken" and SpUtil under "token", so code reading
                                    // either store finds it.
                                    AppSetting.Initial(LoginActivity.this).setStringPreferences("userName",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                                    AppSetting.Initial(LoginActivity.this).setStringPreferences("userId",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                                    AppSetting.Initial(LoginActivity.this).setStringPreferences("mobile",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("userMobile"));
                                    AppSetting.Initial(LoginActivity.this).setStringPreferences("userToken",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));

                                    SpUtil.getInstance().putString("userId",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                                    SpUtil.getInstance().putString("userName",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                                    SpUtil.getInstance().putString("token",jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));

                                    success = true;

                                    // The payload joins type and openId with "###". Password login
                                    // gives "###" and QQ with openid abc gives "qq###abc", so
                                    // receivers can tell the login source apart.
                                    EventBus.getDefault().post(new ReloadEvent(100001, type+"###"+openId));

                                    // Result 5 tells the screen that launched this one that login
                                    // succeeded.
                                    setResult(5);
                                    finish();

                                }

                            }else{
                                loading.dismissImmediately();

                                // The server's returnMsg is shown as the reason for the failed
                                // login.
                                showAlert(jsonObject.getString("returnMsg"));
                            }
                        } catch (JSONException e) {
                            success = false;
                            e.printStackTrace();
                        }
                    }

                }


                @Override
                public void onError(Response<String> response) {
                    try {
                        success = false;

                        // 网络异常时没有原始响应
                        if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                            loading.dismissImmediately();
                            getvDelegate().toastShort("数据获取失败,请检查网络设置");
                            return;
                        }

                        // The error body is parsed for status and message. A body that is not
                        // JSON, or has no status, ends in the JSONException catch, and nothing
                        // more is shown.
                        JSONObject jsonObject = new JSONObject(response.getRawResponse().body().string());

                        // Shows the server message in the loading dialog, and then again as a
                        // toast when both keys are present.
                        showLockingDialog(jsonObject.getInt("status"),jsonObject.getString("message"));

                        if(jsonObject.has("status") && jsonObject.has("message")){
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
    }


    /**
     * Receives the QQ authorisation result. On success it fills mTencent with the openid and
     * token, loads the QQ profile and passes it to Login.
     */
    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            JSONObject jsonObject = (JSONObject)response;
            try {
                // 暂存
                final String openID = jsonObject.getString("openid");
                final String accessToken = jsonObject.getString("access_token");
                final String expires = jsonObject.getString("expires_in");
                // The openid and token must be set on mTencent before getQQToken, so the token
                // handed to UserInfo carries these credentials for the profile request.
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                // The application context is used for the profile request rather than the
                // activity.
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                mUserInfo.getUserInfo(new IUiListener() {

                    @Override
                    public void onComplete(Object response) {


                        //用户信息获取成功
                        try {

                            JSONObject userInfo = new JSONObject(response.toString());
                            // Uses figureurl_qq_2 as the avatar URL and tags the login as "qq", so
                            // Login takes the third-party branch with this openid.
                            Login(openID,userInfo.getString("nickname"),userInfo.getString("figureurl_qq_2"),"qq");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed or cancelled profile fetch does nothing, so no login request is
                    // sent and the screen stays as it is.
                    @Override
                    public void onError(UiError uiError) {
                        //用户信息获取失败

                    }

                    @Override
                    public void onCancel() {
                        //用户信息获取取消

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            //授权失败
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            //授权取消
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * 输出设备标识
     */
    private void unitCheck() {
        XLog.e("deviceId==", GetDeviceId.getDeviceId(this));
    }

    /**
     * Status 613 or 614 shows the message as an error in the loading dialog; any other status
     * shows it as a warning.
     */
    private void showLockingDialog(int status,String msg){

       XLog.e(status+":"+msg);

        if(status == 613){
            loading.showError(msg);
        }else if(status == 614){
            loading.showError(msg);
        }else{
            loading.showWarn(msg);
        }

    }

}
