/*
 * Second step of registration: the user sets a password, which must pass Tools.checkPwd before the
 * registration request is posted together with the role, name, mobile and code handed over by the
 * previous screen. On success it stores the returned name, id and token, opens AuthActivity with
 * the role and closes itself. launch is the entry point that packs those four values as extras,
 * and onBackPressed reports result 2 to the caller. An eye icon switches the password field
 * between hidden and visible text.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.RegistNextPresent;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.DelEditText;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistNextActivity extends BaseActivity<RegistNextPresent> implements View.OnClickListener{

    private Button btnFinish;
    private DelEditText detRegistPassword;
    private ImageView iv_login_available;
    private PromptDialog loading = null;
    /**
     * The first four come from the intent extras in initData; each is null if the screen was
     * started without those extras.
     */
    private String userRole, userName, userMobile, verifyCode,userPassword;
    private TextView tvTitle;

    @Override
    public void initData(Bundle bundle) {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置密码");
        loading = new PromptDialog(this);

        btnFinish = (Button) findViewById(R.id.btn_finish);
        iv_login_available = (ImageView) findViewById(R.id.iv_login_available);
        detRegistPassword = (DelEditText) findViewById(R.id.det_regist_password);
        btnFinish.setOnClickListener(this);
        iv_login_available.setOnClickListener(this);

        // The keys must match the ones written in launch.
        userRole = getIntent().getStringExtra("userRole");
        userName = getIntent().getStringExtra("userName");
        userMobile = getIntent().getStringExtra("userMobile");
        verifyCode = getIntent().getStringExtra("verifyCode");
        dataStatistics(this, "注册下一步页面");
    }

    @Override
    public RegistNextPresent newP() {
        return new RegistNextPresent(this);
    }

    /**
     * Packs the four values under the keys initData reads and starts this screen with request code
     * 1, so the caller can tell its result apart.
     */
    public static void launch(Activity activity, String userRole, String userName, String userMobile, String code){
        Router.newIntent(activity).to(RegistNextActivity.class)
                .data(new Bundle())
                .putString("userRole", userRole)
                .putString("userName",userName)
                .putString("userMobile",userMobile)
                .putString("verifyCode",code)
                .requestCode(1)
                .launch();
    }

    @Override
    public void onBackPressed() {
        // Set before super, because super finishes the activity and the result has to be set by
        // then. The title-bar back arrow calls finish() without this, so the caller then gets the
        // default canceled result.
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
            case R.id.btn_finish://完成
                // The text is trimmed both here and in doRegist, so the checked value and the sent
                // value match.
                if (Tools.checkPwd(detRegistPassword.getText().toString().trim())) {
                    doRegist();
                } else {
                    showAlert("密码不符合规则");
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_login_available:
                // The selected state means the password is visible; each tap flips the state, the
                // input type and the icon together.
                if (iv_login_available.isSelected()) {
                    iv_login_available.setSelected(false);
                    detRegistPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_login_available.setImageResource(R.mipmap.icon_login_pwd_no);
                } else {
                    iv_login_available.setSelected(true);
                    detRegistPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_login_available.setImageResource(R.mipmap.icon_login_pwd_yes);
                }
                // Moves the cursor back to the end of the text and keeps focus after the input
                // type change.
                detRegistPassword.setSelection(detRegistPassword.getText().toString().length());
                detRegistPassword.requestFocus();
                break;
        }
    }

    private void doRegist() {
        // reqType is a fixed value; the other fields come from the extras and the trimmed
        // password.
        HashMap<String, String> map = new HashMap<>();
        map.put("reqType", "2");
        map.put("userMobile", userMobile);
        map.put("verifyCode", verifyCode);
        map.put("userName", userName);
        map.put("password", detRegistPassword.getText().toString().trim());
        map.put("userType", userRole);
        // Tagged with this activity, so OkGo can find the request by tag.
        OkGo.<String>post(Api.getServerUrl() + "api/sys/v1/sysUser/userRegist")
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body carries the user token, so it is not logged
                        XLog.e("onSuccessXXXX", "response received");
                        // A null body ends the callback without any message; onFinish still hides
                        // the dialog.
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only a returnCode of 0 counts as success. Any other code shows
                            // returnMsg; if returnMsg is missing, getString throws and the
                            // exception is only printed.
                            if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {
                                // Stores name, id and token from data.userInfo in AppSetting and SpUtil. Other
                                // screens read userId and userToken from preferences for their requests. If any
                                // of these fields is missing, the JSONException is only printed,
                                // and the user stays here with no alert.
                                AppSetting.Initial(RegistNextActivity.this).setStringPreferences("userName", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                                AppSetting.Initial(RegistNextActivity.this).setStringPreferences("userId", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                                AppSetting.Initial(RegistNextActivity.this).setStringPreferences("userToken", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));
                                SpUtil.getInstance().putString("userId", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("id"));
                                SpUtil.getInstance().putString("userName", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("name"));
                                SpUtil.getInstance().putString("token", jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("token"));
                                // AuthActivity gets the same role, and finish takes this step off
                                // the back stack.
                                AuthActivity.launch(RegistNextActivity.this, userRole);
                                finish();
                            } else {
                                showAlert(jsonObject.getString("returnMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures get a toast instead of an alert; onFinish
                        // closes the dialog afterwards.
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                        loading.dismissImmediately();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_next;
    }
}
