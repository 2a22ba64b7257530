/*
 * Logs a user in with an SMS code. The phone number either comes from the launching intent or is
 * typed in, and a captcha dialog must be answered before an SMS is requested. The server then
 * checks the entered code before the login request runs. Control runs onClick → showImgVerify →
 * sendSms to get the code, then onClick → verifyCode → Login, and each step waits on the previous
 * HTTP callback. The fields userMobile and imgVerifyCode carry state between these steps. A
 * successful login stores the user's data in preferences, posts a ReloadEvent and closes the
 * screen.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.event.ReloadEvent;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.CountDownTimerUtils;
import com.elritia.cloud.product.utils.GetDeviceId;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.DelEditText;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginByVerifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnNext;
    private DelEditText detRegistMobile, detRegistVerifyCode;
    private TextView tvSendSms;
    private PromptDialog loading;
    private CountDownTimerUtils downTimerUtils;
    /**
     * Phone number passed by launch. When it is non-empty it is used instead of the field text
     * everywhere, because the field then shows only a masked copy.
     */
    private String userMobile;
    /**
     * Captcha dialog, built anew on each send-SMS click and kept here so sendSms can close it once
     * the server accepts the request.
     */
    private CustomDialog customDialog = null;
    /**
     * Captcha answer typed in the dialog. It is set on confirm, cleared on cancel, and must be
     * non-empty before the next button can be enabled.
     */
    private String imgVerifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_verify;
    }

    @Override
    public Object newP() {
        // No presenter is used; every request is issued directly from this activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        userMobile = getIntent().getStringExtra("userMobile");
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("短信验证登录");
        loading = new PromptDialog(this);
        tvSendSms = findViewById(R.id.tv_regist_sendSms);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setEnabled(false);
        detRegistMobile = findViewById(R.id.det_regist_mobile);
        detRegistVerifyCode = findViewById(R.id.det_regist_verifycode);
        // Countdown shown on the send-SMS view. It is started only from sendSms after the server
        // returns returnCode 0.
        downTimerUtils = new CountDownTimerUtils(tvSendSms,
                60000, 1000);
        // The send-SMS view is enabled from the preset number when there is one, because the field
        // then holds the masked text rather than the real digits.
        detRegistMobile.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!Tools.isEmpty(userMobile)) {
                    tvSendSms.setEnabled(Tools.checkMobileNumber(userMobile));
                } else {
                    tvSendSms.setEnabled(Tools.checkMobileNumber(s.toString()));
                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                XLog.e("输入前确认执行该方法", "开始输入");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法", "文字变化");
            }
        });

        // Next is enabled only when the code is exactly six characters and a captcha answer has
        // been given. Cancelling the captcha clears the answer, but the button state is
        // re-evaluated only on the next edit of this field.
        detRegistVerifyCode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                btnNext.setEnabled(s.toString().length() == 6 && AppKit.notEmpty(imgVerifyCode));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                XLog.e("输入前确认执行该方法", "开始输入");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法", "文字变化");
            }
        });

        tvSendSms.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        dataStatistics(this, "短信验证登录");

        // This runs after the watchers are attached, so setText fires afterTextChanged and enables
        // the send-SMS view from userMobile. The field is then disabled so the masked value cannot
        // be edited.
        if (!Tools.isEmpty(userMobile)) {
            detRegistMobile.setText(getStarMobile(userMobile));
            detRegistMobile.setEnabled(false);
            detRegistMobile.isVisible();
        }
    }

    /**
     * Masks the middle four digits of strings with 11 or more characters. For example, 12345678901
     * keeps the first three characters and everything from index 7 on, giving 123****8901. Shorter
     * strings are returned unchanged, and null or empty gives an empty string.
     */
    public String getStarMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            return mobile.length() >= 11 ? mobile.substring(0, 3) + "****" +
                    mobile.substring(7, mobile.length()) : mobile;
        } else {
            return "";
        }
    }

    /**
     * Starts this screen for a result with request code 1. The number goes under the same
     * userMobile key that initData reads; a null or empty number leaves the field editable.
     */
    public static void launch(Activity activity, String userMobile) {
        Router.newIntent(activity)
                .to(LoginByVerifyActivity.class)
                .putString("userMobile", userMobile)
                .requestCode(1)
                .launch();
    }

    @Override
    public void onBackPressed() {
        // System back reports result code 2 to the caller. The on-screen back view and a
        // successful login call finish without setting a result.
        setResult(2);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_regist_sendSms:
                // The emptiness check reads the field even when a number was preset, in which case
                // it holds the masked text. Validation and the captcha request use the real
                // number.
                if (AppKit.isEmpty(detRegistMobile.getText().toString().trim())) {
                    showAlert("请输入手机号");
                } else {
                    if (!Tools.isEmpty(userMobile)) {
                        if (!Tools.checkMobileNumber(userMobile)) {
                            showAlert("请输入正确的手机号");
                        } else {
                            showImgVerify(userMobile);
                        }
                    } else {
                        if (!Tools.checkMobileNumber(detRegistMobile.getText().toString().trim())) {
                            showAlert("请输入正确的手机号");
                        } else {
                            showImgVerify(detRegistMobile.getText().toString().trim());
                        }
                    }
                }
                break;
            case R.id.btn_next:
                // Sends the real number: the preset one if there is one, otherwise the typed text.
                if (!Tools.isEmpty(userMobile)) {
                    verifyCode(userMobile);
                } else {
                    verifyCode(detRegistMobile.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built on each click. btn_ok carries the cancel label and btn_find_pwd the
     * confirm label, and the handlers below act on those labels, not on the ids.
     */
    private void showImgVerify(final String phone) {
        customDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_custom)
                .setTexts(R.id.btn_ok, "取消")
                .setTexts(R.id.btn_find_pwd, "确定")
                .setTexts(R.id.dialog_title, "请先输入图形验证")
                .setVisibility(R.id.dialog_hint, View.GONE)
                .addViewOnclick(R.id.iv_verify, new View.OnClickListener() {
                    // Tapping the image reloads the captcha. The phone ties the captcha to this
                    // number, and the current time makes each URL distinct.
                    @Override
                    public void onClick(View v) {
                        //刷新验证码
                        ILFactory.getLoader().loadNet((ImageView) v
                                , Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis()
                                , null);
                        getvDelegate().toastShort("已为您刷新验证码");
                    }
                })
                .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgVerifyCode = "";
                        customDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open here. sendSms closes it only on acceptance, so
                        // after a rejected answer the user can tap the image for a new captcha and
                        // try again in the same dialog.
                        imgVerifyCode = ((DelEditText) customDialog.findView(R.id.et_answer)).getText().toString().trim();
                        sendSms(phone, imgVerifyCode);
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug)
                .build();
        customDialog.show();

        // Initial captcha load, using the same URL form as the refresh handler.
        ImageView iv_verify = (ImageView) customDialog.findView(R.id.iv_verify);
        ILFactory.getLoader().loadNet(iv_verify
                , Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis()
                , null);

    }

    private void sendSms(String phone, String imgVerifyCode) {
        //开启获取验证码
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("phone", phone);
        // The captcha answer goes with the SMS request, so the server decides whether it was
        // correct.
        params.put("imgVerifyCode", imgVerifyCode);
        PostRequest<String> request = OkGo
                .<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/sendMsg")
                .tag(this)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                loading.showLoading("请稍等...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("onSuccess:", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // returnCode 0 means the SMS request was accepted: the dialog closes and the
                    // countdown starts. Any other code shows the server's returnMsg and leaves the
                    // dialog open. A body that is not JSON or lacks returnCode only prints a stack
                    // trace.
                    if (jsonObject.getInt("returnCode") == 0) {

                        if (customDialog != null) {
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                        }

                        downTimerUtils.start();
                    } else {
                        showAlert(jsonObject.getString("returnMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    // 网络异常时没有原始响应
                    if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                        return;
                    }
                    // An HTTP error body is shown as a toast only when it is JSON with both status
                    // and message keys. Anything else is printed and dropped.
                    jsonObject = new JSONObject(response.getRawResponse().body().string());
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
                // Pairs with onStart, so the loading prompt is removed after both success and
                // error.
                loading.dismissImmediately();
            }
        });
    }


    /**
     * Asks the server whether the typed SMS code matches the phone. Only on acceptance does Login
     * run, and it sends the same code again.
     */
    private void verifyCode(final String phone) {
        PostRequest<String> request = OkGo
                .<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/verifyCode")
                .tag(this)
                .params("verifyCode", detRegistVerifyCode.getText().toString().trim())
                .params("phone", phone);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                loading.showLoading("请稍等");
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Both returnCode 0 and data 0 are needed to proceed. Any other data value
                        // shows the wrong-code toast, while a non-zero returnCode shows nothing.
                        if (jsonObject.getInt("returnCode") == 0) {
                            if (jsonObject.getInt("data") == 0) {
                                Login(phone);
                            } else {
                                getvDelegate().toastShort("短信验证码不正确");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    getvDelegate().toastShort("短信验证码不正确");
                }
            }

            @Override
            public void onError(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    // 网络异常时没有原始响应
                    if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                        return;
                    }
                    jsonObject = new JSONObject(response.getRawResponse().body().string());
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
                loading.dismissImmediately();
            }
        });
    }


    /**
     * Logs in with the SMS code instead of a password, so strpwd, UUID and loginOpenId are sent
     * empty. The ip parameter carries the device id from GetDeviceId.
     */
    private void Login(String phone) {
        PostRequest<String> request = OkGo
                .<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/userLogin")
                .tag(this)
                .params("userMobileOrUserName", phone)
                .params("strpwd", "")
                .params("verifyCode", detRegistVerifyCode.getText().toString().trim())
                .params("loginType", "app")
                .params("UUID", "")
                .params("loginOpenId", "")
                .params("deviceType", "app")
                .params("ip", GetDeviceId.getDeviceId(context))
                .params("checkDevice", "ischeck");
        request.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                loading.showLoading("请稍等...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {
                            // The login data is written under userName, userId, mobile and
                            // userToken in AppSetting, and again in SpUtil, where the token key is
                            // token instead. OptionsActivity reads userToken and userId from
                            // AppSetting. If a key is missing from data.userInfo, the
                            // JSONException path ends the handler after any earlier writes, and
                            // the event and finish are skipped.
                            AppSetting.Initial(LoginByVerifyActivity.this).setStringPreferences("userName", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                            AppSetting.Initial(LoginByVerifyActivity.this).setStringPreferences("userId", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                            AppSetting.Initial(LoginByVerifyActivity.this).setStringPreferences("mobile", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("userMobile"));
                            AppSetting.Initial(LoginByVerifyActivity.this).setStringPreferences("userToken", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));
                            SpUtil.getInstance().putString("userId", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                            SpUtil.getInstance().putString("userName", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                            SpUtil.getInstance().putString("token", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));
                            // Subscribers are told to reload with code 100001 before the screen
                            // closes.
                            EventBus.getDefault().post(new ReloadEvent(100001));
                            finish();
                        } else {
                            showAlert(jsonObject.getString("returnMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    // 网络异常时没有原始响应
                    if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                        return;
                    }
                    // Same error-body handling as in sendSms and verifyCode.
                    jsonObject = new JSONObject(response.getRawResponse().body().string());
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
                loading.dismissImmediately();
            }

        });
    }
}
