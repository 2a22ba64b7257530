/*
 * Edits an introduction text: launch opens it with a type and request code 221, and the type sets
 * the title. Only the two known types show a right-hand "完成" button. That button returns result
 * code 222 with the title and the entered text, and the back button closes without a result.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;

/**
 * 简介
 */

public class DescActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle,tv_title_right;
    private EditText editText;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true, .2f).init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_title_right);
        tvTitle = findViewById(R.id.tv_title);
        tv_title_right = findViewById(R.id.tv_title_right);
        editText = findViewById(R.id.et_desc);
        tv_title_right.setOnClickListener(this);

        // The type must be present, since equals is called on it directly; launch always supplies
        // one.
        String type = getIntent().getStringExtra("type");

        // Any other type leaves the title and the right-hand button as the layout defines them.
        if (type.equals("机构简介")) {
            tvTitle.setText("机构简介");
            tv_title_right.setText("完成");
            tv_title_right.setVisibility(View.VISIBLE);
        }else if (type.equals("企业简介")){
            tvTitle.setText("企业简介");
            tv_title_right.setText("完成");
            tv_title_right.setVisibility(View.VISIBLE);
        }

        dataStatistics(this, "简介");
    }

    public static void launch(Activity activity, String type) {
        // Request code 221 lets the caller pick out this screen's result.
        Router.newIntent(activity).to(DescActivity.class).putString("type", type).requestCode(221).launch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_title_right:

                // The "type" extra is read back from the title text, so it matches whichever of
                // the two types set that title.
                setResult(222, new Intent().putExtra("type",tvTitle.getText())
                        .putExtra("desc", editText.getText().toString()));
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout with the title bar and the et_desc input field.
        return R.layout.activity_desc;
    }
}
