/*
 * Settings screen. initView wires the title, back, logout, cache and about rows to the one onClick
 * dispatcher and shows the current cache size. onClick routes by view id. Clearing the cache
 * re-measures the size to decide whether it succeeded. The logout row opens a confirmation whose
 * positive button blanks the stored login values and restarts MainActivity in a fresh task. The
 * dialog field is shared between showAboutDialog, which creates it, and the tv_finish branch,
 * which dismisses it.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritia.cloud.product.MainActivity;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.present.SettingPresent;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.MyDialog;
import com.elritia.cloud.product.widget.SpUtil;
import com.suke.widget.SwitchButton;

public class SettingActivity extends BaseActivity<SettingPresent> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
    private TextView tvLoginOut,tvCache,tvFinish;
    /**
     * Holds the about dialog built by showAboutDialog; it stays null until that runs, which is why
     * the tv_finish branch checks it before dismissing.
     */
    private MyDialog dialog;
    private SwitchButton switchButton;
    private LinearLayout llClearCache,llAbout;
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvLoginOut = (TextView) findViewById(R.id.tv_login_out);
        tvCache = (TextView) findViewById(R.id.tv_cache);
        llClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        llAbout = (LinearLayout) findViewById(R.id.ll_about);
        tvTitle.setText("设置");
        tvBack.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        dataStatistics(SettingActivity.this,"设置");
        switchButton = (SwitchButton) findViewById(R.id.switch_btn);
        // The switch starts checked each time the screen is built; its state isn't read from
        // storage here.
        switchButton.setChecked(true);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

            }
        });

        // If measuring throws, the label falls back to "0K", the same text the clear branch treats
        // as an empty cache.
        try {
            String totalCacheSize = Tools.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            tvCache.setText("0K");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_about:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.ll_clear_cache:
                Tools.clearAllCache(this);
                // Success is judged by re-measuring after clearing: only an exact "0K" updates the
                // label and reports success, while any other size keeps the old label and reports
                // failure. The DEBUG preference is removed in both of those cases, but not when
                // measuring throws.
                try {
                    if (Tools.getTotalCacheSize(this).equals("0K")) {
                        tvCache.setText(Tools.getTotalCacheSize(this));
                        showAlert("清除成功");
                    } else {
                        showAlert("清除失败");
                    }
                    AppSetting.Initial(MyApplication.getContext()).removePreferences("DEBUG");
                } catch (Exception e) {
                    showAlert("清除失败");
                    e.printStackTrace();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            // tv_finish is inside the about dialog's layout; showAboutDialog registers this
            // activity as its listener, so the shared dispatcher closes that dialog.
            case R.id.tv_finish:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_login_out:
                showLoginOutDialog();
                break;
        }
    }

    /**
     * 显示关于的对话框
     */
    private void showAboutDialog() {
        View content = View.inflate(this,R.layout.dialog_about,null);
        dialog = new MyDialog(this, Gravity.NO_GRAVITY,Gravity.NO_GRAVITY, content,R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(content);
        tvFinish = (TextView) content.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Size is a fraction of the default display: on a 1080×1920 screen the dialog becomes 864
        // wide (1080×0.8) and 1344 high (1920×0.7), the int casts dropping any fraction.
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * 显示退出登录的对话框
     */
    private void showLoginOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否退出当前账号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logging out blanks the five AppSetting login strings and resets the SpUtil
                // copies, where userId becomes "0" rather than empty.
                AppSetting.Initial(SettingActivity.this).setStringPreferences("userName", "");
                AppSetting.Initial(SettingActivity.this).setStringPreferences("userId", "");
                AppSetting.Initial(SettingActivity.this).setStringPreferences("userToken", "");
                AppSetting.Initial(SettingActivity.this).setStringPreferences("userInfo", "");
                AppSetting.Initial(SettingActivity.this).setStringPreferences("mobile", "");
                SpUtil.getInstance().putString("userId", "0");
                SpUtil.getInstance().putString("pic", "");
                SpUtil.getInstance().putString("userName", "");
                SpUtil.getInstance().putString("UserType", "");
                SpUtil.getInstance().putString("NickName", "");
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back
                // from MainActivity can't return to settings or other signed-in screens; finish()
                // then closes this one as well.
                Intent intent = new Intent(SettingActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // This local dialog shadows the field, so the about dialog reference kept in the field is
        // left as it was.
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
