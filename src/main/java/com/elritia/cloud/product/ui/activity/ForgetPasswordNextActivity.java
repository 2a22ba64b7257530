/*
 * Second step of a password reset: launch passes the mobile number and verification code from the
 * previous screen. The user types a new password, and the eye icon switches the field between
 * hidden and visible. "完成" checks the trimmed password with Tools.checkPwd, then posts the mobile
 * number, code and password together. A loading dialog spans the request, and success closes the
 * screen.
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
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.DelEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *忘记密码界面
 */
public class ForgetPasswordNextActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private Button btnFinish;
    private DelEditText detRegistPassword;
    private ImageView ivPwdEyes;
    /**
     * Read from the intent in initData and sent unchanged with the new password.
     */
    private String userMobile;
    private String verifyCode;
    /**
     * Shown in onStart and dismissed in onFinish of the update request.
     */
    private PromptDialog loading = null;

    @Override

    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true, .2f).init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置密码");
        loading = new PromptDialog(this);
        btnFinish = findViewById(R.id.btn_finish);
        ivPwdEyes = findViewById(R.id.iv_login_available);
        detRegistPassword = findViewById(R.id.det_regist_password);
        btnFinish.setOnClickListener(this);
        ivPwdEyes.setOnClickListener(this);

        userMobile = getIntent().getStringExtra("userMobile");
        verifyCode = getIntent().getStringExtra("verifyCode");

        dataStatistics( this,"设置密码");
    }

    /**
     * Starts with request code 1, which the caller can match against the result code 2 set on the
     * back key.
     */
    public static void launch(Activity mCon, String userMobile, String verifyCode) {
        Router.newIntent(mCon).to(ForgetPasswordNextActivity.class)
                .putString("userMobile", userMobile)
                .putString("verifyCode", verifyCode)
                .requestCode(1)
                .launch();
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is delivered when the back key closes the screen; the
        // on-screen back button calls finish without it.
        setResult(2);
        super.onBackPressed();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_finish:
                // The same trimmed text is checked here and sent in forgetPassword.
                if (!Tools.checkPwd(detRegistPassword.getText().toString().trim())) {
                    showAlert("密码不符合规则");
                } else {
                    forgetPassword();
                }
                break;
            case R.id.iv_login_available:
                // The icon's selected state records whether the password is shown: selected means
                // visible.
                if (ivPwdEyes.isSelected()) {
                    ivPwdEyes.setSelected(false);
                    detRegistPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //密码不可见
                    ivPwdEyes.setImageResource(R.mipmap.icon_login_pwd_no);
                } else {
                    ivPwdEyes.setSelected(true);
                    detRegistPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//密码可见//显示密码
                    ivPwdEyes.setImageResource(R.mipmap.icon_login_pwd_yes);  //设置图标
                }
                // Moves the cursor back to the end and keeps focus after the input type switch.
                detRegistPassword.setSelection(detRegistPassword.getText().toString().length());
                detRegistPassword.requestFocus();
                break;
        }

    }

    private void forgetPassword() {
        // The three values go as form parameters, with no token header.
        Map<String, String> map = new HashMap<>();
        map.put("userMobile", userMobile);
        map.put("verifyCode", verifyCode);
        map.put("password", detRegistPassword.getText().toString().trim());

        PostRequest<String> request = OkGo.<String>post(Api.getServerUrl() + "api/user/v1/userinfo/updatepassword")
                .tag(this)
                .params(map);

        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                loading.showLoading("请稍等...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("onSuccess:", response.body());
                // A null body is skipped, so the dialog closes in onFinish with no message.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("returnCode") == 0) {
                            // Only the exact string "True" counts as success; any other data
                            // value, such as "true", shows returnMsg instead.
                            if (jsonObject.getString("data").equals("True")) {
                                getvDelegate().toastShort("修改密码成功！");

                                finish();
                            } else {
                                showAlert(jsonObject.getString("returnMsg"));
                            }
                        } else {
                            showAlert(jsonObject.getString("returnMsg"));
                        }
                    } catch (JSONException e) {
                        // A body that fails to parse is only printed, and the screen stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Any transport error gets the same network toast, with no retry.
                getvDelegate().toastShort("数据获取失败,请检查网络设置");
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the loading dialog never stays on screen.
                loading.dismissImmediately();
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Uses the activity_regist_next layout, which holds the password field, eye icon and
        // finish button.
        return R.layout.activity_regist_next;
    }

}
