/*
 * Binds a mobile number to the signed-in user, with the login type and openId taken from the
 * intent. A text watcher enables the send-SMS button only for well-formed numbers. Tapping it
 * validates the number again and opens an image-captcha dialog. Confirming the captcha calls
 * sendSms, which closes the dialog and starts a 60-second countdown only when the server accepts.
 * The next button calls verifyCode, and a matching code leads to bindMobile, which saves the
 * returned user fields to AppSetting and SpUtil and finishes. customDialog, imgVerifyCode and the
 * loading prompt are shared across these steps.
 */
package com.elritia.cloud.product.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.log.XLog;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.BindMobilePresent;
import com.elritia.cloud.product.utils.CountDownTimerUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.DelEditText;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 绑定手机页面
 */

public class BindMobileActivity extends BaseActivity<BindMobilePresent> implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvJump;
    private TextView tvBack;
    private DelEditText detRegistVerifyCode;
    private DelEditText detRegistMobile;
    private TextView tvSendSms;
    private Button btnNext;
    /**
     * Shown in onStart and hidden in onFinish by sendSms and verifyCode. bindMobile does not use
     * it.
     */
    private PromptDialog loading;
    /**
     * Counts down 60,000 ms in 1,000 ms ticks on the send-SMS button, which is 60 ticks. It starts
     * only after the server accepts an SMS request.
     */
    private CountDownTimerUtils downTimerUtils;
    private CustomDialog customDialog;
    /**
     * Holds the captcha text from the last confirm. Cancel resets it to an empty string.
     */
    private String imgVerifyCode;
    /**
     * Read from the "TYPE" extra and sent unchanged as loginType in bindMobile. It is null if the
     * extra is absent.
     */
    private String type;
    /**
     * Read from the "OPENID" extra and sent unchanged as openId in bindMobile. It is null if the
     * extra is absent.
     */
    private String openId;


    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvJump = (TextView) findViewById(R.id.tv_jump);
        tvBack = (TextView) findViewById(R.id.tv_back);
        detRegistVerifyCode = (DelEditText) findViewById(R.id.det_regist_verifycode);
        detRegistMobile = (DelEditText) findViewById(R.id.det_regist_mobile);
        tvSendSms = (TextView) findViewById(R.id.tv_regist_sendSms);
        btnNext = (Button) findViewById(R.id.btn_next);
        loading = new PromptDialog(this);
        downTimerUtils = new CountDownTimerUtils(tvSendSms, 60 * 1000, 1000);
        type = getIntent().getStringExtra("TYPE");
        openId = getIntent().getStringExtra("OPENID");
        tvBack.setOnClickListener(this);
        tvJump.setOnClickListener(this);
        tvSendSms.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvTitle.setText("绑定手机");
        // The skip button is made visible here and behaves like back.
        tvJump.setVisibility(View.VISIBLE);
        //监听手机号的输入状态
        detRegistMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入文本前
                XLog.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中执行该方法
                XLog.e("输入过程中执行该方法", "文字变化");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //手机号格式正确时才可发送短信
                String codeTel = editable.toString();
                // Runs on every edit, so a partial number keeps the button disabled until
                // Tools.checkMobileNumber accepts the whole text. The text is not trimmed here,
                // unlike in onClick.
                tvSendSms.setEnabled(Tools.checkMobileNumber(codeTel));
            }
        });
        dataStatistics(this, "绑定手机");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            // tv_back falls through to tv_jump, so both just finish without binding.
            case R.id.tv_jump:
                finish();
                break;
            case R.id.tv_regist_sendSms:
                // The empty check comes first so an empty field gets its own message instead of
                // the malformed-number one.
                if (AppKit.isEmpty(detRegistMobile.getText().toString().trim())) {
                    showAlert("请输入手机号");
                } else if (!Tools.checkMobileNumber(detRegistMobile.getText().toString().trim())) {
                    showAlert("请输入正确的手机号");
                } else {
                    // The number is trimmed once per call, and that value is what the captcha
                    // dialog and the SMS request capture.
                    showImgVerify(detRegistMobile.getText().toString().trim());
                }
                break;
            case R.id.btn_next:
                verifyCode();
                break;
            default:
        }
    }

    /**
     * 图形验证
     *
     * @param phone 手机号
     */
    private void showImgVerify(final String phone) {
        // Each tap builds a new dialog and overwrites the field. The listeners below reach the
        // dialog through the field, so they act on the newest one.
        customDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_custom)
                .setTexts(R.id.btn_ok, "取消")
                .setTexts(R.id.btn_find_pwd, "确定")
                .setTexts(R.id.dialog_title, "请先输入图形验证")
                .setVisibility(R.id.dialog_hint, View.GONE)
                .addViewOnclick(R.id.iv_verify, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appending the current time in milliseconds makes every captcha URL
                        // different, which keeps the loader from reusing an earlier image. The
                        // phone is the value captured when the dialog opened.
                        ILFactory.getLoader().loadNet((ImageView) view,
                                Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis(),
                               null);
                        getvDelegate().toastShort("已为您刷新验证码");
                    }
                })
                .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgVerifyCode = "";
                        customDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open here, and sendSms closes it only on returnCode 0,
                        // so a wrong captcha can be retried in the same dialog.
                        DelEditText etCode = (DelEditText) customDialog.findView(R.id.et_answer);
                        imgVerifyCode = etCode.getText().toString().trim();
                        sendSms(phone, imgVerifyCode);
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug)
                .build();
        customDialog.show();
        // The first captcha loads only after show, once the dialog's image view can be looked up.
        ImageView mImageView = (ImageView) customDialog.findView(R.id.iv_verify);
        ILFactory.getLoader().loadNet(mImageView,
                Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis(), null);
    }

    /**
     * 发送短信
     *
     * @param phone      手机号码
     * @param verifyCode 图形验证码
     */
    private void sendSms(final String phone, String verifyCode) {
        Map<String, String> params = new HashMap<>();
        // The code type is sent as the literal "1", and imgVerifyCode is the text typed into the
        // captcha dialog.
        params.put("type", "1"); //验证码类型
        params.put("phone", phone); //String 手机号
        params.put("imgVerifyCode", verifyCode); //String 图形验证码
        String url = Api.getServerUrl() + "api/sys/v1/sysUser/sendMsg";
        OkGo.<String>post(url)
                .tag(this)
                .params(params)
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
                            // A reply without returnCode throws JSONException, which is caught
                            // below, so nothing is shown and the countdown does not start.
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                if ((null != customDialog) && customDialog.isShowing()) {
                                    customDialog.dismiss();
                                }
                                // Starting the countdown only on success leaves the button usable
                                // after a rejected captcha or a network error.
                                downTimerUtils.start();
                            } else {
                                // Shows the server's returnMsg through showAlert, for example when
                                // the captcha was wrong.
                                showAlert(jsonObject.getString("returnMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures get a fixed alert, and onFinish still hides the
                        // loading prompt afterwards.
                        showAlert("发送失败,请检查网络设置!");
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either the success or the error path, so the
                        // prompt opened in onStart is always closed.
                        loading.dismissImmediately();
                    }
                });
    }

    // 判断验证码是否匹配
    private void verifyCode() {
        String url = Api.getServerUrl() + "api/sys/v1/sysUser/verifyCode";
        OkGo.<String>post(url)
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
                                int returnCode = jsonObject.getInt("returnCode");
                                if (returnCode == 0) {
                                    // data must be an int. Any value other than 0 shows the
                                    // wrong-code toast, and a missing field throws into the catch.
                                    int data = jsonObject.getInt("data");
                                    // 0：匹配
                                    if (data == 0) {
                                        //绑定手机号
                                        bindMobile();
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
                        try {
                            // Error details come from the raw response body. The method returns
                            // quietly when there is no raw response or no body.
                            if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                                return;
                            }
                            // string() reads the body stream to its end, so the body can't be read
                            // again after this line.
                            JSONObject jsonObject = new JSONObject(response.getRawResponse().body().string());
                            // A toast appears only when the error JSON carries both status and
                            // message.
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

    // 绑定手机号
    private void bindMobile() {
        String url = Api.getServerUrl() + "api/sys/v1/sysUser/userBindPhone";
        OkGo.<String>post(url)
                .params("userId", AppSetting.Initial(context).getStringPreferences("userId"))
                .params("userMobile", detRegistMobile.getText().toString().trim())
                .params("verifyCode", detRegistVerifyCode.getText().toString().trim())
                .params("loginType", type)
                .params("openId", openId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                // These writes run one after another, so a missing field throws
                                // JSONException after the earlier keys are saved, and the screen
                                // stays open. The token is saved as "userToken" in AppSetting but
                                // as "token" in SpUtil, and the mobile number goes only to
                                // AppSetting.
                                AppSetting.Initial(BindMobileActivity.this).setStringPreferences("userName", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                                AppSetting.Initial(BindMobileActivity.this).setStringPreferences("userId", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                                AppSetting.Initial(BindMobileActivity.this).setStringPreferences("mobile", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("userMobile"));
                                AppSetting.Initial(BindMobileActivity.this).setStringPreferences("userToken", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));
                                SpUtil.getInstance().putString("userId", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                                SpUtil.getInstance().putString("userName", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                                SpUtil.getInstance().putString("token", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));
                                Toast.makeText(BindMobileActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(BindMobileActivity.this, jsonObject.getString("returnMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Calls the base callback's onError first, then shows a fixed network
                        // alert.
                        super.onError(response);
                        showAlert("数据获取失败,请检查网络设置!");
                    }
                });
    }
}
