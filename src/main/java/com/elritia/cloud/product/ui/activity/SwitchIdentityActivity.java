/*
 * Shows which of two identities the user holds, based on the "IDENTITY" extra, and offers a
 * switch; choosing it finishes with result code 853 for the caller to act on, while back and
 * finish simply close the screen.
 */
package com.elritia.cloud.product.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.present.SwitchIdentityPresent;

public class SwitchIdentityActivity extends BaseActivity<SwitchIdentityPresent> implements View.OnClickListener {
    private TextView tvTitle, tvBack;
    private ImageView ivPic;
    private TextView tvIdentity, tvSwitch,tvFinish;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvBack = findViewById(R.id.tv_back);
        ivPic = findViewById(R.id.iv_pic);
        tvIdentity = findViewById(R.id.tv_identity);
        tvSwitch = findViewById(R.id.tv_switch);
        tvFinish = findViewById(R.id.tv_finish);

        tvTitle.setText("身份切换");

        // "0" selects the supplier view and any other value the buyer view; a missing extra makes
        // getStringExtra return null, and this call then throws.
        if (getIntent().getStringExtra("IDENTITY").equals("0")) {
            ivPic.setImageResource(R.mipmap.icon_seller);
            tvIdentity.setText("您当前的身份是“供给方”");
            tvSwitch.setText("切换为“需求方”");
        } else {
            ivPic.setImageResource(R.mipmap.icon_buyer);
            tvIdentity.setText("您当前的身份是“需求方”");
            tvSwitch.setText("切换为“供给方”");
        }


        tvBack.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        dataStatistics(this, "身份切换");

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_switch_identity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                // This code reaches the caller only if the caller used startActivityForResult.
                setResult(853);
                finish();
                break;
            case R.id.tv_back:
            // Closing without setResult leaves the default RESULT_CANCELED for the caller.
            case R.id.tv_finish:
                finish();
                break;
        }
    }
}
