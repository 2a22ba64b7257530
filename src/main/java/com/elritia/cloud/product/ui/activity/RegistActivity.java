/*
 * Runs the first step of phone sign-up: the user enters a user name, a mobile number and an SMS
 * code, may switch to enterprise/institution mode, and must accept the privacy policy before going
 * on. Sending the SMS is a chain of OkGo requests, each started from the previous one's success
 * callback, which ends in a picture-captcha dialog and the sendMsg request that starts the resend
 * countdown. The Next button is enabled by a text watcher, and verifyCode checks the SMS code on
 * the server before handing the collected values to RegistNextActivity. userRole, imgVerifyCode
 * and the customDialog field are shared between the click handler and the network callbacks. One
 * PromptDialog serves both as the loading spinner and as the role picker sheet.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.RegistPresent;
import com.elritia.cloud.product.utils.CountDownTimerUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.DelEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view click is handled in the single onClick method below, which switches on the view id.
 */
public class RegistActivity extends BaseActivity<RegistPresent> implements View.OnClickListener {

    private Button btnNext;
    private TextView tvSendSms;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private DelEditText detRegistUsername;
    private DelEditText detRegistMobile;
    private DelEditText detRegistVerifyCode;
    private TextView tv_org_needData;
    private TextView tv_regist_role;
    private TextView tv_login_agreement_title;
    private CheckBox cb_login_agreement;
    private RelativeLayout rl_org_regist;
    private CountDownTimerUtils downTimerUtils;
    /**
     * Holds whichever of the config, policy or captcha dialogs was built last; sendSms closes it
     * on success, which at that point is the captcha dialog.
     */
    private CustomDialog customDialog = null;
    /**
     * Kept in a field so that the dialog's own button listeners can dismiss it.
     */
    private CustomDialog existDialog = null;
    /**
     * Used both as the "please wait" spinner around requests and as the alert sheet in
     * showOrgDialog.
     */
    private PromptDialog loading = null;
    /**
     * Sent to RegistNextActivity; it is switched between USER_TYPE_PERSON, USER_TYPE_ORG and
     * USER_TYPE_ENT by the title toggle and the role sheet.
     */
    private String userRole = "USER_TYPE_PERSON";
    private String userMobile;
    private String userName;
    private String userPassword;
    /**
     * The last picture-captcha answer confirmed in showImgVerify; an empty value keeps the Next
     * button disabled.
     */
    private String imgVerifyCode;
    private boolean isOrg = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public RegistPresent newP() {
        return new RegistPresent(this);
    }

    /**
     * Starts this screen with request code 1, so the caller can match the result set in
     * onBackPressed.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RegistActivity.class)
                .data(new Bundle())
                .requestCode(1)
                .launch();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives 2; leaving through tv_back finishes without setting it.
        setResult(2);
        super.onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests dark status-bar text through ImmersionBar.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_chose_role).setOnClickListener(this);
        cb_login_agreement = findViewById(R.id.cb_login_agreement);

        tv_org_needData = findViewById(R.id.tv_org_needData);
        rl_org_regist = findViewById(R.id.rl_org_regist);
        tv_regist_role = findViewById(R.id.tv_regist_role);
        tv_login_agreement_title = findViewById(R.id.tv_login_agreement_title);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.requestFocus();
        tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitle.setText("手机快速注册");
        tvTitleRight.setText("企业/机构注册");
        tvTitleRight.setVisibility(View.VISIBLE);

        //机构和企业注册需要准备什么
        tv_org_needData.setOnClickListener(this);
        tv_org_needData.setText("注册前需要准备什么材料?");

        //点击事件
        tvTitleRight.setOnClickListener(this);
        //用户注册协议
        tv_login_agreement_title.setOnClickListener(this);
        // The policy name is shown in red through an HTML font tag; tapping this text opens the
        // policy dialog, whose buttons set the agreement checkbox.
        tv_login_agreement_title.setText(Html.fromHtml("请认证阅读并接受 <font color=\"#ff2727\">《交易平台隐私政策》</font>"));

        loading = new PromptDialog(this);
        btnNext = ((Button) this.findViewById(R.id.btn_next));
        // Starts disabled; only the verify-code watcher below turns it on.
        btnNext.setEnabled(false);
        tvSendSms = findViewById(R.id.tv_regist_sendSms);
        detRegistUsername = findViewById(R.id.det_regist_username);
        detRegistMobile = findViewById(R.id.det_regist_mobile);
        detRegistVerifyCode = findViewById(R.id.det_regist_verifycode);

        // Bound to the send-SMS text view with 60000 and 1000 as arguments; it is started only in
        // sendSms after a successful sendMsg reply.
        downTimerUtils = new CountDownTimerUtils(tvSendSms,60000,1000);
        detRegistMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法","文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                XLog.e("输入前确认执行该方法","开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                //手机号码合法时才可发送短信
                boolean matched = Tools.checkMobileNumber(s.toString());
                // Re-evaluated on every edit, so deleting one digit from a valid number disables
                // sending again.
                tvSendSms.setEnabled(matched);

            }
        });

        detRegistVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法","文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                XLog.e("输入前确认执行该方法","开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入6位短信验证码且已填写图形验证码后可进行下一步
                btnNext.setEnabled(s.toString().length() == 6 && AppKit.notEmpty(imgVerifyCode));
            }
        });

        /**
         * 点击下一步，进入注册第二步，用户设置个人资料
         */
        tvSendSms.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        //埋点页面加载
        dataStatistics(this, "注册页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without setResult(2), unlike the system back button.
            case R.id.tv_back://返回
                this.finish();
                break;
            case R.id.tv_title_right://企业/机构注册
                // The right title text acts as a two-state toggle, and its current label decides
                // which mode is entered.
                if (tvTitleRight.getText().equals("企业/机构注册")) {
                    tvTitleRight.setText("个人注册");
                    rl_org_regist.setVisibility(View.VISIBLE);
                    tv_org_needData.setVisibility(View.VISIBLE);
                    // Entering org mode defaults the role to institution and fetches the materials
                    // notice from the server.
                    userRole = "USER_TYPE_ORG";
                    //注册前需要准备什么材料dialog
                    showRegistriesDialog();//机构注册
                } else {
                    tvTitleRight.setText("企业/机构注册");
                    rl_org_regist.setVisibility(View.GONE);
                    tv_org_needData.setVisibility(View.GONE);
                    //初始化个人注册
                    userRole = "USER_TYPE_PERSON";
                }
                // Derived after either branch has run, so it matches the org panel's new
                // visibility.
                isOrg = rl_org_regist.getVisibility() == View.VISIBLE;
                break;
            case R.id.tv_org_needData://注册前需要准备什么材料
                // When Tools.isFastClick reports a rapid repeat, only a toast is shown and no
                // config request is sent.
                if (Tools.isFastClick()) {
                    getvDelegate().toastShort("点击速度过快，请休息一会");
                    return;
                }
                showNeedData();
                break;
            case R.id.tv_login_agreement_title://用户协议
                if (Tools.isFastClick()) {
                    getvDelegate().toastShort("点击速度过快，请休息一会");
                    return;
                }
                //用户服务协议
                showRegisterRule();
                break;
            case R.id.btn_next://点击下一步
                // The agreement checkbox must be ticked, either directly or through the policy
                // dialog's agree button, before the code is checked.
                if (cb_login_agreement.isChecked()){
                    verifyCode();
                }else {
                    showAlert("请认证阅读并接受《交易平台隐私政策》");
                }
                break;
            case R.id.tv_regist_sendSms:
                // Only emptiness is checked here; the mobile number's format is already enforced
                // by the watcher that enables this view.
                if (AppKit.isEmpty(detRegistUsername.getText().toString().trim())) {
                    showAlert("请输入用户名");
                    return;
                }
                if (AppKit.isEmpty(detRegistMobile.getText().toString().trim())) {
                    showAlert("请输入手机号");
                    return;
                }
                // Starts the chain with the trimmed name; the mobile number is read again from its
                // field when the name check succeeds.
                checkUserName(detRegistUsername.getText().toString().trim());

                break;
            case R.id.iv_chose_role:
                showOrgDialog();
                break;
            default:
                break;
        }
    }

    private void showNeedData(){
        // Fetches the "needData" config entry and shows it in an info dialog; nothing is shown
        // when the body is null or has no config.
        OkGo.<String>get(Api.getServerUrl() + "api/operation/v1/config/detailKey")
                .params("cfgKey", "needData")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e(response.body());

                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    //判断是否有config信息
                                    if(jsonObject.getJSONObject("data").has("config")) {
                                        customDialog = new CustomDialog.Builder(context)
                                                .view(R.layout.layout_dialog_custom)
                                                .setVisibility(R.id.btn_ok, View.GONE)
                                                .setTexts(R.id.btn_find_pwd, "我知道了")
                                                .setTexts(R.id.dialog_title, jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgDisName"))
                                                .setTexts(R.id.dialog_hint,Html.fromHtml(jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgValue"))+"")
                                                .setVisibility(R.id.verifyImageContainer, View.GONE)
                                                .setVisibility(R.id.verifyImageHint, View.GONE)
                                                .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        customDialog.dismiss();
                                                    }
                                                })
                                                .setDialogAnim(R.style.Anim)
                                                .cancelTouchout(Api.debug)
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

    //用户协议
    private void showRegisterRule(){
            // Loads the "registRule" policy text through the same config endpoint and reply shape
            // as showNeedData.
            OkGo.<String>get(Api.getServerUrl() + "api/operation/v1/config/detailKey")
                    .params("cfgKey", "registRule")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            XLog.e(response.body());

                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    //判断返回是否有config信息
                                    if(jsonObject.getJSONObject("data").has("config")) {


                                        // Uses the two-button layout, where btn_ok means disagree
                                        // and btn_find_pwd means agree.
                                        customDialog = new CustomDialog.Builder(context)
                                                .view(R.layout.layout_dialog_custom_two)
                                                .setTexts(R.id.btn_ok, "不同意")
                                                .setTexts(R.id.btn_find_pwd, "同意")
                                                .setTexts(R.id.dialog_title, jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgDisName"))
                                                .setTexts(R.id.dialog_hint,Html.fromHtml(jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgValue"))+"")
                                                .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Disagreeing clears the checkbox, so Next then
                                                        // shows the policy alert instead of checking the
                                                        // code.
                                                        cb_login_agreement.setChecked(false);
                                                        customDialog.dismiss();
                                                    }
                                                })
                                                .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Agreeing ticks the checkbox that the Next button
                                                        // requires.
                                                        cb_login_agreement.setChecked(true);
                                                        customDialog.dismiss();
                                                    }
                                                })
                                                .setDialogAnim(R.style.Anim)
                                                .cancelTouchout(Api.debug)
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

    //注册前需要准备什么材料
    private void showRegistriesDialog(){
        // Loads the "registries" config entry; it is called automatically each time org mode is
        // switched on.
        OkGo.<String>get(Api.getServerUrl() + "api/operation/v1/config/detailKey")
                .params("cfgKey", "registries")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e(response.body());
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if(jsonObject.getJSONObject("data").has("config")) {
                                    // The same single-button info dialog as showNeedData, with the
                                    // buttons hidden through the builder in a different order.
                                    customDialog = new CustomDialog.Builder(context)
                                            .view(R.layout.layout_dialog_custom)
                                            .setTexts(R.id.btn_find_pwd, "我知道了")
                                            .setTexts(R.id.dialog_title, jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgDisName"))
                                            .setTexts(R.id.dialog_hint,Html.fromHtml(jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgValue"))+"")
                                            .setVisibility(R.id.verifyImageContainer, View.GONE)
                                            .setVisibility(R.id.verifyImageHint, View.GONE)
                                            .setVisibility(R.id.btn_ok, View.GONE)
                                            .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    customDialog.dismiss();
                                                }
                                            })
                                            .setDialogAnim(R.style.Anim)
                                            .cancelTouchout(Api.debug)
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
     * 选择机构使用的用户角色
     */
    private void showOrgDialog() {
        // Styles the shared PromptDialog's alert builder with no cell padding, square corners and
        // grey 12-size text before the sheet is shown.
        loading.getAlertDefaultBuilder().sheetCellPad(0)
                .round(0f);
        final PromptButton cancelButton = new PromptButton("取消", null);
        cancelButton.setTextColor(Color.parseColor("#0076ff"));

        loading.getAlertDefaultBuilder().textSize(12).textColor(0xFF888888);

        // The empty title leaves only the buttons; the cancel button has no listener, so
        // cancelling keeps the current role.
        loading.showAlertSheet("", true,cancelButton, new PromptButton("企业用户", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // The label change shows the user which role will be sent.
                userRole = "USER_TYPE_ENT";
                tv_regist_role.setText("企业用户");
            }
        }), new PromptButton("机构用户", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                userRole = "USER_TYPE_ORG";
                tv_regist_role.setText("机构用户");
            }
        }));
    }

    private void verifyCode() {
        // Posts the typed SMS code and phone number; the spinner opens in onStart and onFinish
        // closes it whatever the outcome.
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
                                 try {
                                     JSONObject jsonObject = new JSONObject(response.body());
                                    // Both fields must be 0; for example returnCode 0 with data 1
                                    // shows the wrong-code toast, and a body without these keys is
                                    // only printed.
                                    if (jsonObject.getInt("returnCode") == 0 && jsonObject.getInt("data")==0) {
                                        // The values are read from the fields at this moment, so
                                        // edits made after the SMS was sent are what get passed
                                        // on.
                                        RegistNextActivity.launch(RegistActivity.this,
                                                userRole,
                                                detRegistUsername.getText().toString().trim(),
                                                detRegistMobile.getText().toString().trim(),
                                                detRegistVerifyCode.getText().toString().trim());
                                        // Finishing removes this screen from the back stack, so
                                        // backing out of the next step does not return here.
                                        RegistActivity.this.finish();
                                    }else {
                                        getvDelegate().toastShort("短信验证码不正确");
                                    }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 // Network or HTTP failures only toast; the typed values are kept
                                 // for a retry.
                                 getvDelegate().toastShort("数据获取失败,请检查网络设置!");
                             }

                             @Override
                             public void onFinish() {
                                 // Runs after both onSuccess and onError, so the spinner never
                                 // stays open after this request.
                                 loading.dismissImmediately();
                             }
                         }
                );


    }

    /**
     * 用户和手机号已经存在时显示dialog
     */
    private void showExistUserDialog(String info,String leftStr,String rightStr) {
        // Shared by the taken-name and bound-phone cases: the left button only closes the dialog,
        // and the right one opens LoginActivity and finishes this screen.
        existDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_image_info)
                .setTexts(R.id.btn_left,leftStr)
                .setTexts(R.id.btn_right,rightStr)
                .setTexts(R.id.tv_dialog_info, info)
                .addViewOnclick(R.id.btn_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        existDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        existDialog.dismiss();
                        LoginActivity.launch(RegistActivity.this);
                        RegistActivity.this.finish();
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug)
                .build();
        existDialog.show();
    }

    /**
     * 验证用户名是否存在
     */
    private void checkUserName(String userName){
        // This is step one of sending the SMS: username check, then phone check, then the picture
        // captcha, then sendMsg. The spinner opened in onStart is closed here unless the name is
        // free, when checkUserMobile closes it.
        OkGo.<String>post(Api.getServerUrl()+"api/sys/v1/sysUser/verifyUser")
                .tag(this)
                .params("userName", userName)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null body ends the step here without any message.
                        if (response.body() != null) {
                           try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getInt("returnCode") == 0) {
                                    // Only a returnCode of 0 goes on. Any other code stops the
                                    // flow with the server's message.
                                    if (jsonObject.getInt("data") == 0) {
                                        //验证用户名是否存在，若不存在，验证手机号是是否存在
                                        checkUserMobile(detRegistMobile.getText().toString().trim());
                                    } else {
                                        // A non-zero data value means the name is already taken.
                                        loading.dismissImmediately();
                                        showExistUserDialog( "该用户名已经存在，不可重新注册，将为您跳转至登录页。", "返回修改","确定");
                                    }
                                } else {
                                    loading.dismissImmediately();
                                    showAlert(jsonObject.getString("returnMsg"));
                                }
                            }catch (JSONException e) {
                                // A reply that is not the expected JSON is shown raw in the alert.
                                loading.dismissImmediately();
                                showAlert("请求错误=" + response.body());
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures close the spinner and show a network alert.
                        loading.dismissImmediately();
                        showAlert("发送失败,请检查网络设置!");
                    }
                });
    }

    /**
     * 验证手机是否存在
     */
    private void checkUserMobile(String userMobile) {
        OkGo.<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/verifyPhone")
                .tag(this)
                .params("userMobile", userMobile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null) {
                            XLog.e("服务器返回验证手机号信息为： " + response.body().trim());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Cases for the reply: a data.message wins and is shown; status -1
                                // opens the captcha; any other status up to 30, e.g. 12, shows the
                                // bound-phone dialog; a higher one, e.g. 45, or a non-zero
                                // returnCode, ends silently.
                                if (jsonObject.getInt("returnCode") == 0) {
                                    if (jsonObject.getJSONObject("data").has("message")) {
                                        showAlert(jsonObject.getJSONObject("data").getString("message"));
                                    } else if (jsonObject.getJSONObject("data").has("status")) {
                                        //需要先输入图形验证码
                                        if (jsonObject.getJSONObject("data").getInt("status") == -1) {
                                            // Passes the trimmed number now in the field, which
                                            // the captcha image URL and sendMsg then use.
                                            showImgVerify(detRegistMobile.getText().toString().trim());
                                        } else if (jsonObject.getJSONObject("data").getInt("status") <= 30) {
                                            //改绑时间未到，不可注册
                                            showExistUserDialog( "该手机已被其他账号绑定，30天内不可改绑，将为您跳转至登录页", "取消","确定");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                showAlert("请求错误=" + response.body());
                                e.printStackTrace();
                            }

                        }
                        // Closes the spinner after every branch, including the JSON error and a
                        // null body, and after any dialog opened above.
                        loading.dismissImmediately();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loading.dismissImmediately();
                        showAlert("发送失败,请检查网络设置!");
                    }
                });
    }

    /**
     * 显示图形验证码窗口，确定后发送短信
     */
    private void showImgVerify(final String phone) {
        // Reuses the general layout with the hint hidden, so the captcha image, answer field and
        // the cancel/confirm buttons show.
        customDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_custom)
                .setTexts(R.id.btn_ok, "取消")
                .setTexts(R.id.btn_find_pwd, "确定")
                .setTexts(R.id.dialog_title, "请先输入图形验证")
                .setVisibility(R.id.dialog_hint, View.GONE)
                .addViewOnclick(R.id.iv_verify, new View.OnClickListener() {
                    // Tapping the image reloads it; the current time in the URL makes every
                    // request address different, so the image is fetched again.
                    @Override
                    public void onClick(View v) {
                        //刷新图形验证码
                        ILFactory.getLoader().loadNet((ImageView) v, Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis(), null);
                        getvDelegate().toastShort("已为您刷新验证码");
                    }
                })
                .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling clears the stored answer, so the Next button cannot be
                        // enabled by the code watcher.
                        imgVerifyCode = "";
                        customDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The answer is stored before the server accepts it, and the dialog stays
                        // open until sendSms succeeds, so a wrong answer can be retyped and
                        // confirmed again.
                        imgVerifyCode = ((DelEditText) customDialog.findView(R.id.et_answer)).getText().toString().trim();
                        sendSms(phone, imgVerifyCode);
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug)
                .build();
        customDialog.show();
        // The image view is looked up from the built dialog and loaded once it is showing.
        ImageView iv_verify = (ImageView) customDialog.findView(R.id.iv_verify);
        ILFactory.getLoader().loadNet(iv_verify, Api.getServerUrl() + "api/sys/captcha/getCaptchax?phone=" + phone + "&time=" + System.currentTimeMillis(), null);
    }

    /**
     * 发送短信验证码
     */
    private void sendSms(String phone, String imgVerifyCode) {
        // Sends type "1" with the phone number and the captcha answer as form parameters.
        Map<String,String> map = new HashMap<>();
        map.put("type", "1");
        map.put("phone", phone);
        map.put("imgVerifyCode", imgVerifyCode);

        OkGo.<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/sendMsg")
                .tag(this)
                .params(map)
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
                                // Only a success closes the captcha dialog; on failure it stays
                                // open for another try.
                                if (customDialog != null && customDialog.isShowing()) {
                                    customDialog.dismiss();
                                }
                                // Starts the countdown on the send-SMS view only after the server
                                // has accepted the request.
                                downTimerUtils.start();
                            } else {
                                // The server's message, for example a rejected captcha, is shown
                                // while the dialog stays up.
                                showAlert(jsonObject.getString("returnMsg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        try {
                            // With no raw response or body there is nothing to read, so the error
                            // passes silently; onFinish still closes the spinner.
                            if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                                return;
                            }
                            // Reads the raw HTTP error body; a toast appears only when the JSON
                            // holds both "status" and "message".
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
                        // Runs after success or error, closing the spinner opened in onStart.
                        loading.dismissImmediately();
                    }
                });
    }

}
