/*
 * Runs the first step of password recovery: the user enters a phone number, passes an image
 * captcha, receives an SMS code and submits it. The mobile field's watcher enables the send-SMS
 * label, and tapping it validates the number and opens the captcha dialog. Confirming the captcha
 * stores imgVerifyCode and calls sendSms, which on success closes the dialog and starts a
 * 60-second countdown. The code field's watcher enables Next only for a six-character code while
 * imgVerifyCode is non-empty; Next posts code and phone to verifyCode, which on acceptance opens
 * ForgetPasswordNextActivity and finishes. All four requests share the one loading dialog, and
 * checkUserName, checkUserMobile and showExistUserDialog form a name-then-phone check chain that
 * ends in the same captcha dialog.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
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
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.CountDownTimerUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.DelEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private String userName;
    private String userPassword;
    private String userMobile;
    private DelEditText detRegistMobile;
    private DelEditText detRegistVerifyCode;
    private Button btnNext;
    private TextView tvSendSms;
    private TextView tvTitleRight;
    private CountDownTimerUtils downTimerUtils;
    /**
     * Holds the captcha dialog built most recently by showImgVerify; its own button listeners and
     * sendSms's success path reach it through this field.
     */
    private CustomDialog customDialog = null;
    /**
     * Holds the dialog from showExistUserDialog, so that its button listeners can dismiss it.
     */
    private CustomDialog existDialog = null;
    /**
     * One progress dialog shared by every request here: verifyCode and sendSms show it in onStart,
     * and the check chain dismisses it.
     */
    private PromptDialog loading = null;
    /**
     * Image captcha text typed in the dialog; it is an empty string after Cancel and null before
     * any confirm, and Next stays disabled in both cases.
     */
    private String imgVerifyCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("找回密码");
        loading = new PromptDialog(this);
        btnNext = findViewById(R.id.btn_next);
        // Next starts disabled and is turned on only by the verify-code watcher.
        btnNext.setEnabled(false);
        tvSendSms = findViewById(R.id.tv_regist_sendSms);
        detRegistMobile = findViewById(R.id.det_regist_mobile);
        detRegistVerifyCode = findViewById(R.id.det_regist_verifycode);
        // Gives the countdown helper the send-SMS label, a 60000 ms total and a 1000 ms tick;
        // sendSms starts it after the server accepts the request.
        downTimerUtils = new CountDownTimerUtils(tvSendSms, 60000, 1000);
        detRegistMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法", "文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                XLog.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so the label is enabled only while the whole text
                // passes Tools.checkMobileNumber and turns off again as soon as it stops passing.
                tvSendSms.setEnabled(Tools.checkMobileNumber(s.toString()));
            }
        });
        detRegistVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法", "文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                XLog.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Evaluated only when this field changes, so a captcha confirmed after the code is
                // typed does not enable Next until the code is edited again; for example, "123456"
                // with imgVerifyCode "" keeps it disabled.
                btnNext.setEnabled(s.toString().length() == 6 && AppKit.notEmpty(imgVerifyCode));
            }
        });
        tvSendSms.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        dataStatistics(ForgotPasswordActivity.this,"找回密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }


    @Override
    public Object newP() {
        return null;
    }

    /**
     * Starts this screen with an empty bundle and request code 1, so the caller receives a result;
     * onBackPressed reports result code 2.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(ForgotPasswordActivity.class).data(new Bundle()).requestCode(1).launch();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller sees
        // 2; leaving through tv_back calls finish() without setting a result.
        this.setResult(2);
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
            //忘记密码点击事件
            case R.id.btn_next:
                verifyCode();
                break;
            case R.id.tv_regist_sendSms:
                // The empty check runs before the format check, so a blank field and a malformed
                // number get different alerts; only a valid number opens the captcha dialog.
                if (AppKit.isEmpty(detRegistMobile.getText().toString().trim())) {
                    showAlert("请输入手机号");

                } else if (!Tools.checkMobileNumber(detRegistMobile.getText().toString().trim())) {
                    showAlert("请输入正确的手机号");
                } else {

                    showImgVerify(detRegistMobile.getText().toString().trim());
                }
                break;
        }
    }

    private void verifyCode() {
        // Posts the trimmed SMS code and phone number taken from the fields at the moment Next is
        // tapped.
        OkGo.<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/verifyCode")
                .tag(this)
                .params("verifyCode", detRegistVerifyCode.getText().toString().trim())
                .params("phone", detRegistMobile.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Only returnCode 0 together with data 0 moves on; any other data
                                // value shows the incorrect-code toast, and a non-zero returnCode
                                // shows nothing.
                                if (jsonObject.getInt("returnCode") == 0) {
                                    if (jsonObject.getInt("data") == 0) {
                                        // Hands the phone number and SMS code to the next screen,
                                        // then finish() removes this screen from the back stack.
                                        ForgetPasswordNextActivity.launch(ForgotPasswordActivity.this,
                                                detRegistMobile.getText().toString().trim(), detRegistVerifyCode.getText().toString().trim());
                                        finish();
                                    } else {
                                        getvDelegate().toastShort("短信验证码不正确");
                                    }
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or lacks the expected keys, is
                                // only printed here and nothing is shown to the user.
                                e.printStackTrace();
                            }
                        } else {
                            getvDelegate().toastShort("短信验证码不正确");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either success or error, so the loading dialog closes
                        // whichever way the request ends.
                        loading.dismissImmediately();
                    }
                });
    }

    /**
     * 已存在当前用户名的时候的提示
     */
    private void showExistUserDialog(String msg, String cancel, String ok) {
        // The left button only closes the dialog, while the right button closes it and then
        // finishes the activity; Api.debug is passed to cancelTouchout.
        existDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_image_info)
                .setTexts(R.id.btn_left, cancel)
                .setTexts(R.id.btn_right, ok)
                .setTexts(R.id.tv_dialog_info, msg)
                .addViewOnclick(R.id.btn_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        existDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        existDialog.dismiss();
                        finish();
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug).build();
        existDialog.show();
    }

    /**
     * 验证用户名
     */
    private void checkUserName(String username) {
        // The check succeeds only when the trimmed body is exactly "0", and then it goes straight
        // on to the phone check with the current mobile field text. Any other body, including
        // null, closes the loading dialog and shows the name-exists dialog.
        OkGo.<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/verifyUser")
                .tag(this)
                .params("userName", username)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null && response.body().trim().equals("0")) {
                            XLog.e("服务器返回信息为： " + response.body().trim());
                            checkUserMobile(detRegistMobile.getText().toString().trim());
                        } else {
                            loading.dismissImmediately();
                            showExistUserDialog("该用户名已经存在，不可重新注册，将为您跳转至登录页。",
                                    "返回修改", "确定");
                        }
                    }
                });
    }


    /**
     * 验证手机号
     */
    private void checkUserMobile(String phoneNum) {
        // Ends in one of three outcomes: an alert with the server message, the captcha dialog, or
        // the exists dialog.
        OkGo.<String>post(Api.getServerUrl() + "api/v1/sys/sysUser/verifyPhone")
                .tag(this)
                .params("userMobile", phoneNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null) {
                            XLog.e("服务器返回验证手机号信息为： " + response.body().trim());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A "message" key wins over "status", so a reply that carries both
                                // only shows the alert.
                                if (jsonObject.has("message")) {
                                    showAlert(jsonObject.getString("message"));
                                } else if (jsonObject.has("status")) {
                                    // Status -1 opens the captcha dialog; other values of 30 or
                                    // less, e.g. 12, show the exists dialog, and values above 30,
                                    // e.g. 45, show nothing.
                                    if (jsonObject.getInt("status") == -1) {
                                        XLog.e("服务器返回验证手机号信息为： " + jsonObject.getInt("status") + ",可以继续注册,显示图形验证码");
                                        showImgVerify(detRegistMobile.getText().toString().trim());
                                    } else {
                                        XLog.e("服务器返回验证手机号信息为： " + jsonObject.getInt("status") + ",根据天数显示不同信息");
                                        if (jsonObject.getInt("status") <= 30) {
                                            showExistUserDialog("该手机已被其他账号绑定，30天内不可改绑，将为您跳转至登录页",
                                                    "取消", "确定");
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                // On a parse failure the raw response body is shown in the alert.
                                showAlert("请求错误=" + response.body());
                                e.printStackTrace();
                            }
                        }
                        // Reached after every parse outcome, including the JSONException path and
                        // a null body, so the loading dialog started earlier in the chain is
                        // closed here.
                        loading.dismissImmediately();
                    }
                });
    }

    /**
     * 展示图形验证码
     *
     * @param phone 手机号
     */
    private void showImgVerify(final String phone) {
        // The btn_ok view is labelled Cancel and btn_find_pwd is labelled Confirm; the hint view
        // is hidden, leaving only the title, captcha image and answer field.
        customDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_custom)
                .setTexts(R.id.btn_ok, "取消")
                .setTexts(R.id.btn_find_pwd, "确定")
                .setTexts(R.id.dialog_title,"请先输入图形验证")
                .setVisibility(R.id.dialog_hint,View.GONE)
                .addViewOnclick(R.id.iv_verify, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the image reloads it for the same phone, with the current
                        // millisecond time as the time parameter, so each refresh requests a
                        // different URL.
                        ILFactory.getLoader().loadNet((ImageView) view, Api.getServerUrl()
                                + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis(), null);
                        getvDelegate().toastShort("已为您刷新验证码");
                    }
                })
                .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears the stored captcha, so the verify-code watcher keeps Next
                        // disabled.
                        imgVerifyCode = "";
                        customDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open here; sendSms closes it only when the server
                        // accepts, so a rejected captcha can be retyped in the same dialog.
                        imgVerifyCode = ((DelEditText) customDialog.findView(R.id.et_answer)).getText().toString().trim();
                        sendSms(phone, imgVerifyCode);
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug).build();
        customDialog.show();

        // Loads the first captcha once the dialog is showing, using the same URL form as the
        // refresh tap.
        ImageView imageView = (ImageView) customDialog.findView(R.id.iv_verify);
        ILFactory.getLoader().loadNet(imageView, Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone="
                + phone + "&time=" + System.currentTimeMillis(), null);
    }

    /**
     * 请求服务器发短信，并开启60s倒计时不可点击状态
     *
     * @param phone   手机号
     * @param imgCode 图片验证码
     */
    private void sendSms(String phone, String imgCode) {
        Map<String, String> smsParam = new HashMap<>();
        // The type value "2" is sent as-is together with phone and captcha.
        smsParam.put("type", "2");
        smsParam.put("phone", phone);
        smsParam.put("imgVerifyCode", imgCode);
        OkGo.<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/sendMsg")
                .tag(this)
                .params(smsParam)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("onSuccess:", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("returnCode") == 0) {
                                // The dialog may already be closed, or never built, so it is
                                // dismissed only if it exists and is still showing.
                                if (customDialog != null && customDialog.isShowing()) {
                                    customDialog.dismiss();
                                }
                                // Starting the countdown only after returnCode 0 means a rejected
                                // request leaves the send-SMS label untouched and shows the
                                // server's returnMsg instead.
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
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                        loading.dismissImmediately();
                    }
                });
    }
}
