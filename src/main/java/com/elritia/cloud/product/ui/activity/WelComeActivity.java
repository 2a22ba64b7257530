/*
 * Runs the splash screen, which leads either to the main screen or to an app update. On the first
 * install it fetches a registration-rules dialog from the server; agreeing (or failing to get the
 * rules) moves on to the permission check, and declining closes the app. Once permissions are
 * granted or denied, init asks the server for version info and either shows an update dialog or
 * calls getServerPic. getServerPic loads an optional ad image and starts a five-second skip
 * countdown. The isClick and clickAd flags are shared between the ad tap, the skip tap and the
 * countdown callback so that only one of them opens MainActivity.
 */
package com.elritia.cloud.product.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;
import cn.droidlover.cloud.log.XLog;

import com.google.gson.Gson;
import com.elritia.cloud.product.MainActivity;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.AdBean;
import com.elritia.cloud.product.model.VersionBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.WelComePresent;
import com.elritia.cloud.product.utils.NetworkUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CircleProgressbar;
import com.elritia.cloud.product.widget.CustomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelComeActivity extends BaseActivity<WelComePresent> implements CheckPermissionsListener {

    private ImageView ivSplash;
    private CircleProgressbar tvSkip;
    /**
     * Set when the ad or the skip button is tapped, so that the countdown reaching 100 does not
     * start MainActivity a second time.
     */
    private boolean isClick = false;
    /**
     * Set only by a tap on the ad; getServerPic checks it before setting up the skip countdown.
     */
    private boolean clickAd = false;

    private CustomDialog updateDialog;
    /**
     * Holds the APK from the last finished download so a later tap on "立即安装" can start the install
     * again without downloading.
     */
    private File file_download = null;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * activity's permission request.
     */
    private static final int REQUEST_CODE = 2333;

    protected final String[] neededPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because getServerPic, reached later through the async chain,
        // uses ivSplash and tvSkip.
        initView();
        // 获取是否为第一次安装
        boolean isFirst = AppSetting.Initial(context).getBooleanPreferences("is_first_install");
        // On a first install the permission request waits until the user agrees to the rules
        // dialog; otherwise permissions are handled right away.
        if (isFirst) {
            showRegisterRule();
        } else {
            // Below Marshmallow, permissions are granted at install time, so the flow goes
            // straight to init.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                init();
            } else {
                requestPermissions(this, neededPermissions, this);
            }
        }

        //手机信息
        String resolution = Tools.getResolution(this);
        // Device resolution and model are stored in preferences on every launch, so later reads
        // see the current device.
        String phoneModel = Tools.getPhoneModel();
        //把信息存到本地
        AppSetting.Initial(this).setStringPreferences("resolution", resolution);
        AppSetting.Initial(this).setStringPreferences("phoneModel", phoneModel);

        dataStatistics(this, "欢迎页面");
    }

    @SuppressLint("NewApi")
    public void requestPermissions(Activity activity, String[] permissions, CheckPermissionsListener listener) {
        if (activity == null) {
            return;
        }
        // Stored because onRequestPermissionsResult needs the listener to report the outcome
        // later.
        mListener = listener;
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            mListener.onGranted();
        }
    }


    private void initView() {
        ivSplash = findViewById(R.id.iv_splash);
        tvSkip = findViewById(R.id.tv_red_skip);
    }

    private CheckPermissionsListener mListener;

    /**
     * Returns the permissions, in input order, that are not yet granted; the list is empty when
     * all are granted or when no permissions are passed.
     */
    private List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> needRequestPermissionList = new ArrayList<String>();

        for (String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * Reached from onGranted and from onDenied alike, so the launch goes on to the version check
     * whatever the user answered.
     */
    private void init() {
        boolean isfirst = AppSetting.Initial(context).getBooleanPreferences("is_first_install");
        if (!isfirst) {
            AppSetting.Initial(context).setBooleanPreferences("is_first_install", false);
        }
        getVersionInfo();
    }

    private CustomDialog customDialog = null;

    private void showRegisterRule() {
        // Asks the server for the "registRule" config entry. The dialog is built only when the
        // reply has data.config, using cfgDisName as the title and cfgValue, rendered from HTML to
        // plain text, as the body.
        OkGo.<String>get(Api.getServerUrl() + "api/operation/v1/config/detailKey").params("cfgKey", "registRule").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                XLog.e(response.body());

                if (response.body() != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body());
                        // If "data" is missing, getJSONObject throws JSONException; the catch
                        // below logs it, customDialog stays null, and onFinish then continues the
                        // launch.
                        if (jsonObject.getJSONObject("data").has("config")) {
                            customDialog = new CustomDialog.Builder(context)
                                    .view(R.layout.layout_dialog_custom_two)
                                    .setTexts(R.id.btn_ok, "不同意")
                                    .setTexts(R.id.btn_find_pwd, "同意")
                                    .setTexts(R.id.dialog_title, jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgDisName"))
                                    .setTexts(R.id.dialog_hint, String.valueOf(Html.fromHtml(jsonObject.getJSONObject("data").getJSONObject("config").getString("cfgValue"))))
                                    .addViewOnclick(R.id.btn_ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            // Declining the rules closes the splash screen, and
                                            // is_first_install stays unset, so the rules are asked
                                            // for again on the next launch.
                                            customDialog.dismiss();
                                            finish();
                                        }
                                    }).addViewOnclick(R.id.btn_find_pwd, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            customDialog.dismiss();
                                            // The flag is cleared only on agreement, so the next
                                            // launch skips the rules dialog and goes straight to
                                            // permissions.
                                            AppSetting.Initial(context).setBooleanPreferences("is_first_install", false);
                                            CheckPermissions();
                                        }
                                    }).setDialogAnim(R.style.Anim).cancelTouchout(Api.debug).build();
                            customDialog.show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                // 规则取不到（无网络或回复里没有配置）时不停在启动页：先往下走，下次启动再问
                if (customDialog == null) {
                    CheckPermissions();
                }
            }
        });
    }

    /**
     * Same SDK branch as in initData; it is reached from the rules dialog, after the user agrees
     * or when no rules could be fetched.
     */
    private void CheckPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            init();
        } else {
            requestPermissions(this, neededPermissions, this);
        }
    }

    private void getVersionInfo() {
        // Every path except a showable update ends in getServerPic: an empty body, missing data,
        // pushStatus other than "1", a local version that is not older, and a network error.
        OkGo.<String>get(Api.getServerUrl() + "api/operation/v1/versionDetailShow")
                .params("appType", "APP_TYPE_MOBILE")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("版本信息" + response.body());
                        if (!TextUtils.isEmpty(response.body())) {
                            VersionBean mVersionBean = new Gson().fromJson(response.body(), VersionBean.class);
                            // getPushStatus is compared with "1", so a null push status in a
                            // non-null data object throws here.
                            if (mVersionBean.getData() != null && mVersionBean.getData().getPushStatus().equals("1")) {
                                // For example, an installed versionCode of 5 against a server
                                // verCode of 6 shows the update dialog; 6 against 6 goes on to the
                                // splash ad.
                                if (Tools.getVersionCode(WelComeActivity.this) < mVersionBean.getData().getVerCode()) {
                                    showUpdateDialog(WelComeActivity.this, mVersionBean.getData().getFileUrl(), mVersionBean.getData().getVerContent(), mVersionBean.getData().getIsForceUpdate());
                                } else {
                                    getServerPic();
                                }
                            } else {
                                getServerPic();
                            }
                        } else {
                            getServerPic();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        getServerPic();
                    }
                });
    }

    /**
     * Builds the update dialog, whose "update now" button moves through several states. Its text
     * starts at "立即更新"; a tap starts the download and shows "准备下载中". Progress then shows as a
     * percentage, the text becomes "立即安装" when the download succeeds, and it goes back to "立即更新"
     * on error.
     */
    private void showUpdateDialog(WelComeActivity welComeActivity, String server_download_url, String content, String isForceUpdate) {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel:
                        updateDialog.cancel();
                        // Cancelling the update does not end the launch; it carries on to the
                        // splash ad and countdown.
                        getServerPic();
                        break;
                    case R.id.update_now:
                        final Button button = (Button) updateDialog.findView(R.id.update_now);
                        // The button text serves as the dialog's state, so the label strings used
                        // here must match those set in DownloadApk.
                        if (button.getText().equals("立即更新")) {
                            // On Wi-Fi the download starts at once; on another connection the user
                            // confirms first; with no connection the tap does nothing.
                            if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected()) {
                                button.setText("准备下载中");
                                DownloadApk(welComeActivity, button);
                            } else if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                                new AlertDialog.Builder(welComeActivity)
                                        .setTitle("提示")
                                        .setMessage("非WIFI网络是否继续下载")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Toast.makeText(welComeActivity, "开始下载", Toast.LENGTH_SHORT).show();
                                                button.setText("准备下载中");
                                                DownloadApk(welComeActivity, button);

                                            }
                                        })
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.cancel();
                                                    }
                                                }).show();
                            }
                        } else if (button.getText().equals("立即安装")) {
                            // file_download is set only by a successful download, so this tap does
                            // nothing until a download has finished.
                            if (file_download != null) {
                                InstallApk(file_download, welComeActivity);
                            }
                        }
                        break;

                }
            }

            private void DownloadApk(final WelComeActivity activity, final Button button) {

                // OkGo's FileCallback writes the download to a file and returns it in onSuccess,
                // and installation starts at once from there.
                OkGo.<File>get(server_download_url).execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        XLog.e("下载成功" + String.valueOf(response.body()));
                        button.setText("立即安装");
                        button.setEnabled(true);
                        file_download = response.body();
                        InstallApk(file_download, activity);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // The button is disabled while bytes arrive so a second tap cannot start a
                        // parallel download; success and error both enable it again.
                        button.setEnabled(false);
                        // fraction is a float from 0 to 1, so halfway shows as "50.0%" and not
                        // "50%".
                        button.setText(progress.fraction * 100 + "%");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // 下载失败：按钮回到"立即更新"，可再点一次
                        button.setText("立即更新");
                        button.setEnabled(true);
                    }
                });
            }
        };

        updateDialog = new CustomDialog.Builder(context)
                .view(R.layout.dialog_update)
                .addViewOnclick(R.id.dialog_cancel, clickListener)
                .addViewOnclick(R.id.update_now, clickListener)
                .cancelTouchout(false)
                .setDialogAnim(R.style.Anim)
                .build();
        LinearLayout details_dialog_ll = (LinearLayout) updateDialog.findView(R.id.details_dialog_ll);
        TextView update_content = (TextView) updateDialog.findView(R.id.update_content);

        // A force-update flag of "1" hides the details_dialog_ll layout.
        if (isForceUpdate.equals("1")) {
            details_dialog_ll.setVisibility(View.GONE);
        }

        // Any key other than search, the back key included, dismisses the dialog and closes the
        // splash screen. Returning false lets the key go on to default handling, while the search
        // key is consumed and ignored.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    updateDialog.dismiss();
                    finish();
                    return false;
                }
            }
        });
        update_content.setText(content);
        updateDialog.show();
    }

    private void InstallApk(File file_download, final WelComeActivity activity) {
        // 安装下载的apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.elritia.cloud.product.fileProvider", file_download);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            XLog.e("安装APK==" + contentUri);
        } else {
            intent.setDataAndType(Uri.fromFile(file_download), "application/vnd.android.package-archive");
            // setFlags replaces any flags set earlier on the intent; only this pre-N branch sets
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * MainActivity receives the ad link under "outLink"; the skip button passes an empty string.
     * Finishing the splash keeps it out of the back stack.
     */
    public void goMain(String urlAddress) {
        Intent intent = new Intent(WelComeActivity.this, MainActivity.class);
        intent.putExtra("outLink", urlAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            List<String> needRequestPermissionList = new ArrayList<String>();
            int index = 0;
            // grantResults and permissions are parallel arrays, so index pairs each result with
            // its name. For example, with CAMERA granted, READ_PHONE_STATE denied and storage
            // granted, the list becomes [READ_PHONE_STATE] and onDenied is called.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(permissions[index]);
                }
                index++;
            }

            if (needRequestPermissionList.size() > 0) {
                mListener.onDenied(needRequestPermissionList);
            } else {
                mListener.onGranted();
            }

        }


    }

    private CustomDialog dialog = null;

    /**
     * Shows a dialog from the given layout, with the listener attached to its cancel and apply
     * buttons, and stores it in dialog; tapping outside does not close it.
     */
    private void initDialog(View.OnClickListener clickListener, int view) {
        dialog = new CustomDialog.Builder(this)
                .view(view)
                .addViewOnclick(R.id.dialog_cancel, clickListener)
                .addViewOnclick(R.id.dialog_apply, clickListener)
                .cancelTouchout(false)
                .setDialogAnim(R.style.Anim)
                .build();
        dialog.show();
    }

    /**
     * On API 9 and above this opens the system app-details screen for this package, through a
     * package: URI. On older releases it targets the settings app's InstalledAppDetails class by
     * name. NEW_TASK allows the launch from a non-activity context.
     */
    private void getAppDetailSettingIntent(Context mContext) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    public WelComePresent newP() {
        return new WelComePresent(this);
    }

    /**
     * Registered in getServerPic under what = 1. Only the completion of that countdown (progress
     * 100) opens MainActivity, and only when no tap has already done so.
     */
    private CircleProgressbar.OnCountdownProgressListener progressListener = new CircleProgressbar.OnCountdownProgressListener() {

        @Override
        public void onProgress(int what, int progress) {
            //点击时会执行完动画再进行跳转，所以需要isClick来判断是否点击
            if (what == 1 && progress == 100) {
                if (!isClick) {
                    Intent intent = new Intent(WelComeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    /**
     * Shows the server's splash ad, if any, and starts the skip countdown. The countdown is set up
     * right after the request is queued, not in its callback, so the five seconds run while the ad
     * image loads. If the request fails or has no ad, the default background stays and the
     * countdown alone leads to MainActivity.
     */
    public void getServerPic() {

        OkGo.<String>get(Api.getServerUrl() + "api/operation/v1/appSpalshShow").params("appType", "APP_SPALSH_01")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int returnCode = jsonObject.getInt("returnCode");
                            // A returnCode of 0 means an ad is available; any other code leaves
                            // the splash unchanged.
                            if (returnCode == 0) {
                                AdBean mAdBean = new Gson().fromJson(response.body(), AdBean.class);
                                if (mAdBean == null || mAdBean.getData() == null) {
                                    return;
                                }

                                ivSplash.setVisibility(View.VISIBLE);
                                ILFactory.getLoader().loadNet(ivSplash, mAdBean.getData().getFileUrl(),
                                        new ILoader.Options(R.mipmap.welcome_bg, R.mipmap.welcome_bg));
                                ivSplash.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A null click URL makes the ad image ignore taps; the
                                        // countdown still leads to MainActivity.
                                        if (mAdBean.getData().getClickUrl() != null) {
                                            isClick = true;
                                            clickAd = true;
                                            XLog.e("getClickUrl==" + mAdBean.getData().getClickUrl());
                                            if (mAdBean.getData().getClickUrl().startsWith("http")) {
                                                goMain(mAdBean.getData().getClickUrl());
                                            } else {
                                                goMain("http://" + mAdBean.getData().getClickUrl());
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

        if (!clickAd) {
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOutLineColor(Color.TRANSPARENT);
            tvSkip.setInCircleColor(Color.parseColor("#505559"));
            tvSkip.setProgressColor(Color.parseColor("#b6b4fb"));
            tvSkip.setProgressLineWidth(5);
            tvSkip.setProgressType(CircleProgressbar.ProgressType.COUNT);
            // 5000 ms of countdown; as it reaches 100 the listener above opens MainActivity unless
            // isClick was set.
            tvSkip.setTimeMillis(5000L);
            tvSkip.reStart();
            tvSkip.setCountdownProgressListener(1, progressListener);
            tvSkip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // isClick is set before goMain so that a countdown completing after this tap
                    // does not launch MainActivity again.
                    isClick = true;
                    goMain("");
                }
            });
        }
    }

    @Override
    public void onGranted() {
        init();
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        // Denial is only reported with a toast; init still runs, so the app opens without the
        // denied permissions.
        Toast.makeText(this, "相关权限被禁用，请到设置里打开", Toast.LENGTH_SHORT).show();
        init();
    }
}
