/*
 * Shows the outcome of a real-name and qualification submission. launch starts the screen through
 * Router with a "flag" string extra and request code 1. initData sets an immersive status bar with
 * dark text, then picks the image and both texts from that flag. Both the back and next buttons
 * simply finish the screen.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;

/**
 * description: 实名认证结果
 */

public class AuthResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivResult;
    private TextView tvAuthTitle;
    private TextView tvAuthHint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivResult = (ImageView) findViewById(R.id.iv_auth_result);
        tvAuthTitle = (TextView) findViewById(R.id.tv_auth_title);
        tvAuthHint = (TextView) findViewById(R.id.tv_auth_hint);
        tvTitle.setText("实名&资质认证");

        // The flag extra must be present, as launch ensures, because equals is called on it
        // directly. The match is exact, so only "true" gives the success state, and any other
        // value, such as "True", gives the not-yet-authenticated state.
        if (getIntent().getStringExtra("flag").equals("true")) {
            ivResult.setImageResource(R.mipmap.icon_auth_success);
            tvAuthTitle.setText("恭喜你，资料提交成功！");
            tvAuthHint.setText("温馨提示：材料审核需要三个工作日，请耐心等待");
        } else {
            ivResult.setImageResource(R.mipmap.icon_auth_pass);
            tvAuthTitle.setText("您还未进行认证！");
            tvAuthHint.setText("暂不认证，下次再认证！");
        }
        dataStatistics(this, "实名&资质认证结果");
    }

    /**
     * Wraps the flag in a fresh Bundle and passes request code 1 to Router when it launches this
     * screen.
     */
    public static void launch(Activity from, String flag) {
        Router.newIntent(from)
                .to(AuthResultActivity.class)
                .data(new Bundle())
                .putString("flag", flag)
                .requestCode(1)
                .launch();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the screen the same way, and other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_next:
                finish();
                break;
            default:
        }
    }
}
