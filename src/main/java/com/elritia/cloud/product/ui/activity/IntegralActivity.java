/*
 * Shows the user's points screen: the avatar, name and point total come from intent extras, and
 * the points history is fetched from the server and listed in a RecyclerView. initData calls
 * initView first, which fills rvIntegral and its layout manager before initIntegralList's callback
 * uses them. Tapping the rules label opens a dialog sized to the display, and either of its
 * buttons closes it through the activity's shared click handler.
 */
package com.elritia.cloud.product.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.IntegralListAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.IntegralBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.IntegralPresent;
import com.elritia.cloud.product.widget.CircleImageView;
import com.elritia.cloud.product.widget.MyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class IntegralActivity extends BaseActivity<IntegralPresent> implements View.OnClickListener {
    private ImageView ivBack;
    private RecyclerView rvIntegral;
    private TextView tvIntegralRole;
    /**
     * Reassigned on each rules tap, so onClick always dismisses the dialog opened most recently.
     */
    private MyDialog dialog;
    private TextView tvFinish;
    private TextView tvKnow;
    private CircleImageView head;
    private TextView name;
    private TextView num;
    private String integral_head;
    private String integral_name;
    private String integral_num;
    /**
     * Holds the last parsed list response; it is null when Gson gets a null body.
     */
    private IntegralBean mIntegralBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initView();
        initIntegralList();
        dataStatistics(IntegralActivity.this,"积分列表");
    }

    private List<IntegralBean.ListBean> integralList;

    private void initIntegralList() {
        // Sends the stored user token in the LY_TOKEN header, and asks for page 1 with a page size
        // of 10000, so the whole history comes back in a single page of up to 10000 entries.
        OkGo.<String>post(Api.getServerUrl() + "api/user/score/list")
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("pageSize", "10000")
                .params("pageNumber", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        mIntegralBean = gson.fromJson(response.body(), IntegralBean.class);
                        // The adapter is set only for a non-empty list, so an empty history, or a
                        // reply with no list (an empty body, an error), leaves the RecyclerView
                        // without an adapter.
                        if (mIntegralBean != null && mIntegralBean.getList() != null && mIntegralBean.getList().size() > 0) {
                            integralList = mIntegralBean.getList();
                            IntegralListAdapter integralListAdapter = new IntegralListAdapter(R.layout.item_integral, integralList);
                            rvIntegral.setAdapter(integralListAdapter);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The toast shows for any failed request, after the callback's default
                        // error handling.
                        super.onError(response);
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }
                });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rvIntegral = (RecyclerView) findViewById(R.id.rv_integral);
        tvIntegralRole = (TextView) findViewById(R.id.tv_integral_role);
        head = (CircleImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        num = (TextView) findViewById(R.id.num);
        integral_head = getIntent().getStringExtra("INTEGRAL_HEAD");
        integral_name = getIntent().getStringExtra("INTEGRAL_NAME");
        integral_num = getIntent().getStringExtra("INTEGRAL_NUM");
        ivBack.setOnClickListener(this);
        tvIntegralRole.setOnClickListener(this);
        // The default head image shows while the avatar loads and again if loading fails.
        Glide.with(this).load(integral_head).
                placeholder(R.mipmap.mine_head).
                error(R.mipmap.mine_head).
                into(head);
        name.setText(integral_name);
        // getStringExtra returns null for a missing extra, so without INTEGRAL_NUM the label reads
        // "积分 : null".
        num.setText("积分 : " + integral_num);
        rvIntegral.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_integral_role:
                showRoleDialog();
                break;
            // Both dialog buttons reach this handler because showRoleDialog registers the activity
            // as their listener, and both do the same thing.
            case R.id.tv_finish:
                dialog.dismiss();
                break;
            case R.id.tv_know:
                dialog.dismiss();
                break;
        }
    }

    private void showRoleDialog() {
        View mView = View.inflate(this, R.layout.dialog_about, null);
        dialog = new MyDialog(this, 0, 0, mView, R.style.DialogTheme);
        // Outside taps do not close the rules dialog, so it closes through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mView);
        tvFinish = mView.findViewById(R.id.tv_finish);
        tvKnow = mView.findViewById(R.id.tv_know);
        tvFinish.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
        Window dialogWindow = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Height is 70% and width is 80% of the display, truncated to int; for example, a
        // 1920×1080 display gives 1344 and 864 pixels.
        p.height = (int) (display.getHeight() * 0.7);
        p.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        dialog.show();
    }
}
