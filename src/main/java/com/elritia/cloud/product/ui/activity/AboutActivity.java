/*
 * Shows the about screen with the app version, a back button, an opinion entry and a
 * privacy-policy row. initData calls initView, which fills the labels, sends the page name to
 * dataStatistics and routes all three taps to the one onClick. Tapping the privacy row calls
 * showRegisterRule, which fetches the server config entry keyed "registRule" with an OkGo GET.
 * When the reply holds data.config, it shows that entry's display name and plain-text value in a
 * CustomDialog whose only visible button closes it.
 */
package com.elritia.cloud.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.AboutPresent;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 关于我们界面
 */

public class AboutActivity extends BaseActivity<AboutPresent> implements View.OnClickListener {

    private TextView tvFinish;
    /**
     * Stays null until the first reply that holds a config object; after that it holds the dialog
     * built from the latest such reply.
     */
    private CustomDialog customDialog = null;
    private LinearLayout privacyPolicy;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        LinearLayout llOpinion = (LinearLayout) findViewById(R.id.ll_opinion);
        tvTitle.setText("关于我们");
        tvBack.setOnClickListener(this);
        llOpinion.setOnClickListener(this);
        // The label is "V " followed by whatever Tools.getVersionName returns for this context.
        tvVersion.setText("V " + Tools.getVersionName(this));

        privacyPolicy = findViewById(R.id.privacy_policy);
        privacyPolicy.setOnClickListener(this);
        dataStatistics(this, "关于我们");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_opinion:
                startActivity(new Intent(AboutActivity.this, OptionsActivity.class));
                break;
            case R.id.privacy_policy:
                showRegisterRule();
                break;
            default:
                break;
        }
    }

    //查看用户规则
    private void showRegisterRule() {
        // The path is appended straight onto Api.getServerUrl(), and no separator is added here.
        String url = Api.getServerUrl() + "api/operation/v1/config/detailKey";
        OkGo.<String>get(url)
                .params("cfgKey", "registRule")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e(response.body());
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // getJSONObject("data") throws JSONException if data is absent or
                                // not an object, so such replies end in the catch below and no
                                // dialog appears.
                                if (jsonObject.getJSONObject("data").has("config")) {
                                    // The dialog's close listeners dismiss whatever this field
                                    // holds, which is the dialog built by the most recent
                                    // response, so one still open from an earlier tap is closed
                                    // before it is replaced.
                                    if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                    }
                                    // Both text lookups repeat data.config, so a config missing
                                    // cfgDisName or cfgValue throws before build and no dialog is
                                    // shown.
                                    customDialog = new CustomDialog.Builder(context)
                                            .view(R.layout.layout_dialog_custom_two)
                                            .setVisibility(R.id.btn_ok, View.GONE)
                                            .setTexts(R.id.btn_find_pwd, "关闭")
                                            .setTexts(R.id.dialog_title, jsonObject.getJSONObject("data").getJSONObject("config").
                                                    getString("cfgDisName"))
                                            .setTexts(R.id.dialog_hint, String.valueOf(Html.fromHtml(
                                                    jsonObject.getJSONObject("data").getJSONObject("config").
                                                            getString("cfgValue"))))

                                            .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    customDialog.dismiss();
                                                }
                                            })
                                            .addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    customDialog.dismiss();
                                                }
                                            })
                                            .setDialogAnim(R.style.Anim)
                                            .cancelTouchout(Api.debug)
                                            .build();
                                    customDialog.show();
                                }
                            } catch (JSONException e) {
                                // Parse failures are only printed to the stack trace, and the user
                                // sees no message.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
