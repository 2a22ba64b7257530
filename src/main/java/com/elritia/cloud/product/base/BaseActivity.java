/*
 * Base screen built on XActivity: onCreate makes the status bar transparent, adds the activity to
 * MyApplication's list and, when isSwipe() is true, attaches swipe-to-go-back. onPostCreate and
 * onDestroy finish that swipe setup and tear it down, and onDestroy also removes the activity from
 * the list. Subclasses get helpers to load the saved user, show tips or network-error messages
 * through AlertView, show or hide the soft keyboard, read the display size and post a page-visit
 * record. The three isSwipe() checks pair up SwipeBackHelper calls, so an override should keep one
 * answer for the activity's whole life.
 */
package com.elritia.cloud.product.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.droidlover.cloud.mvp.XActivity;
import cn.droidlover.cloud.net.NetError;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.model.UserEntity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.NetworkUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.AlertView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public abstract class BaseActivity<P> extends XActivity {

    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
    /**
     * Handed to the framework as the result of newP.
     */
    private P mPresenter;
    /**
     * Set only by initImmersionBar.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Parses the JSON stored under "userInfo" with Gson; returns null when the value is null or
     * "", or when reading or parsing throws (the trace is printed).
     */
    public UserEntity getUserInfo() {
        UserEntity entity = null;
        try {
            String userStr = AppSetting.Initial(context).getStringPreferences("userInfo");
            if (userStr != null && !userStr.equals("")) {
                Gson gson = new Gson();
                entity = gson.fromJson(userStr, UserEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, because its own doc says the window flags must be set before
        // the content view.
        setTranslucentStatus();
        // Registers this instance in MyApplication's activity list; onDestroy removes it again.
        MyApplication.addActivity(this);
        super.onCreate(savedInstanceState);
        if (isSwipe()) {
            initSwipeBackHelper();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 透明状态栏
     * 在setContentView或者View.setFitsSystemWindows()前调用此方法
     */
    protected void setTranslucentStatus() {
        // On 21+ the content is laid out behind the status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect. On 19–20 only the
        // translucent flag exists, and below 19 nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化ImmersionBar
     */
    protected void initImmersionBar() {
        // Builds the ImmersionBar for this activity, applies it with init, and keeps it in the
        // field.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 显示或隐藏键盘
     *
     * @param visibility true: 显示键盘 ，false：隐藏键盘
     */
    protected void showKeyboard(boolean visibility) {
        // With no input manager this does nothing. With no focused view the toggle calls flip the
        // keyboard's current state rather than forcing the requested one.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (visibility) {
            //显示软键盘
            if (getCurrentFocus() != null) {
                imm.showSoftInput(getCurrentFocus(), 0);
            } else
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            //隐藏软键盘
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * Pixel size of the default display through the deprecated Display getters; getDeviceHeigh
     * below works the same way.
     */
    @SuppressWarnings("deprecation")
    public static int getDeviceWidth(Activity context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getDeviceHeigh(Activity context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Must follow SwipeBackHelper.onCreate(this); onPostCreate and onDestroy make the matching
     * calls. As an example, an edge percent of 0.1 on a 1080-px-wide screen gives a 108-px touch
     * strip. The listener callbacks are empty, so the swipe behaves as the library defaults.
     */
    private void initSwipeBackHelper() {
        // 初始化
        SwipeBackHelper.onCreate(this);
        // 获取当前页面
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true)//设置是否可滑动
                // 设置滑动手势的灵敏度
                .setSwipeSensitivity(0.5f)
                        // 设置是否启动滑动关联动画
                .setSwipeRelateEnable(true)
                        // 设置触发滑动的边缘范围
                .setSwipeEdgePercent(0.1f)
                        // 设置关联动画偏移距离
                .setSwipeRelateOffset(300)
                        // 设置监听
                .addListener(new SwipeListener() {
                    @Override
                    public void onScroll(float percentScroll, int px) {
                    }

                    @Override
                    public void onEdgeTouch() {
                    }

                    @Override
                    public void onScrollToClose() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy runs.
        MyApplication.removeActivity(this);
        super.onDestroy();
        if (isSwipe()) {
            // Released only when onCreate attached it, using the same isSwipe() check.
            SwipeBackHelper.onDestroy(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipe()) {
            SwipeBackHelper.onPostCreate(this);
        }

    }
    /**
     * 是否开启滑动
     */
    public boolean isSwipe() {
        return true;
    }

    /**
     * Delegates to XActivity's getP(), not to the mPresenter field.
     */
    public P getmPresenter() {
        return getP();
    }

    public void showAlert(String msg) {
        AlertView.showTip(context, msg);
    }

    /**
     * Maps the error type to a tip, for example type 1 shows "网络无连接！". Null, or types other than
     * 0, 1, 2 and 5, show nothing.
     */
    public void showError(NetError netError) {
        if (netError != null) {
            switch (netError.getType()) {
                case 0:
                    AlertView.showTip(context, "数据解析异常！");
                    break;
                case 2:
                    AlertView.showTip(context, "用户验证过期或它已在端登录");
                    break;
                case 1:
                    AlertView.showTip(context, "网络无连接！");
                    break;
                case 5:
                    AlertView.showTip(context, "服务器繁忙！");
                    break;
            }
        }
    }

    @Override
    public Object newP() {
        return mPresenter;
    }

    /**
     * Fires an asynchronous OkGo form POST to the behaviour endpoint. The url field is the method
     * argument, and beginPlayTime is today's date from Tools. deviceNum and equipmentType both
     * take the "phoneModel" preference, and resolvingPower takes "resolution". The response is
     * ignored.
     */
    public static void dataStatistics(Activity activity,String method) {
        String date = Tools.getNowadayDate();
        boolean isWifi = NetworkUtils.isWifiConnected();

        OkGo.<String>post(Api.getServerUrl() + "api/user/v1/tradeuser/behavior")
                .params("deviceType", "DIC_DEVICE_TYPE_2")
                .params("liveType", "")
                .params("resId", "")
                .params("resType", "")
                .params("deviceIdentity", "android")
                .params("visitType", "DIC_VISIT_TYPE_1")
                .params("networkType", isWifi ? "NETWORK_TYPE_1" : "NETWORK_TYPE_2")//NETWORK_TYPE_1 wifi
                .params("beginPlayTime", date)
                .params("endPlayTime", "")
                .params("areaId", "")
                .params("fingerprint", "")
                .params("url", method)
                .params("preUrl", "")      //上一个url
                .params("deviceNum", AppSetting.Initial(MyApplication.getContext()).getStringPreferences("phoneModel"))
                .params("equipmentType", AppSetting.Initial(MyApplication.getContext()).getStringPreferences("phoneModel"))
                .params("resolvingPower", AppSetting.Initial(MyApplication.getContext()).getStringPreferences("resolution"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}
