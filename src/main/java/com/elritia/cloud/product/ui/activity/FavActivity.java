/*
 * Shows the favourites screen: initData sets the title and back button and then makes a single
 * collection-list request. That request asks for page 1 with a page size of 1. The response body
 * is only written to the log, and no view shows it.
 */
package com.elritia.cloud.product.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.FavPresent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 收藏
 */

public class FavActivity extends BaseActivity<FavPresent> implements View.OnClickListener {

    private TextView tvBack, tvTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        // Runs once at creation; nothing here reloads the list later.
        initFavList();
        dataStatistics( this,"收藏列表");
    }

    private void initFavList() {
        // Uses the stored token as the LY_TOKEN header, just like the other list requests.
        OkGo.<String>post(Api.getServerUrl()+"api/user/collectlist")
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("pageSize", 1)
                .params("pageNumber",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body goes only to XLog; no view is updated from it.
                        XLog.e("收藏数据"+response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors are left to the superclass callback, with no message to the user.
                        super.onError(response);
                    }
                });
    }

    private void initView() {
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我的收藏");
        tvBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fav;
    }

    @Override
    public void onClick(View view) {
        // Only the back button has an action here.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
