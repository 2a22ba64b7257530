/*
 * Confirms a QR-code login from a phone that is already signed in. The UUID arrives as an intent
 * extra, and the confirm button posts a scan login carrying that UUID, the stored token in the
 * header and the stored user name. A status of 200 shows a toast and closes the screen; any other
 * outcome shows the same alert. Cancel and back only close the screen.
 */
package com.elritia.cloud.product.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.ScanLoginPresent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginActivity extends BaseActivity<ScanLoginPresent> implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvLogin;
    private TextView tvBack;
    private TextView tvCancel;
    private String uuid;

    @Override
    public void initData(Bundle bundle) {
        initView();

        // Read after the views are set up; it may be null, and that is checked only when the user
        // taps login.
        uuid = getIntent().getStringExtra("UUID");
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvLogin = findViewById(R.id.tv_login);
        tvBack = findViewById(R.id.tv_back);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle.setText("扫码登录");

        tvLogin.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        dataStatistics(this, "扫码登录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onClick(View v) {
        // Cancel falls through to back, so both simply close the screen without any request.
        switch (v.getId()) {
//            取消扫码登录
            case R.id.tv_cancel:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_login:
//                请求扫码登录
                if (TextUtils.isEmpty(uuid)){
                    showAlert("登录失败,请稍后重试!");
                }else{
                    scanLogin(uuid);
                }
                break;
        }
    }

    private void scanLogin(String id) {
        // The password, code and profile fields are sent empty; the user is identified by the
        // token header and the stored user name.
        OkGo.<String>post(Api.getServerUrl() + "api/sys/sysUser/userLogin")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("userMobileOrUserName", AppSetting.Initial(context).getStringPreferences("userName"))
                .params("strpwd", "")
                .params("verifyCode", "")
                .params("loginType", "saomadenglu")
                .params("nickName", "")
                .params("userPic", "")
                .params("UUID", id)
                .params("loginOpenId", "")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing status or any value other than 200 counts as a failed
                            // login.
                            if (jsonObject.has("status") && jsonObject.getInt("status") == 200) {
                                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                showAlert("登录验证失败,请稍后重试!");
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON counts as a failed login too.
                            e.printStackTrace();
                            showAlert("登录验证失败,请稍后重试!");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors show the same alert as a rejected login, so the user
                        // cannot tell the two apart.
                        showAlert("登录验证失败,请稍后重试!");
                    }
                });
    }
}
