/*
 * Fragment base on XFragment that offers the same saved-user lookup, AlertView tips, error-code
 * messages and page-visit POST as BaseActivity. When useEventBus() is true, it also subscribes the
 * fragment to the default EventBus while its view exists.
 */
package com.elritia.cloud.product.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.droidlover.cloud.mvp.IPresent;
import cn.droidlover.cloud.mvp.XFragment;
import cn.droidlover.cloud.net.NetError;

import com.google.gson.Gson;
import com.elritia.cloud.product.model.UserEntity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.NetworkUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.AlertView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends IPresent> extends XFragment<P> {

    /**
     * Same lookup as BaseActivity: null for a missing or empty "userInfo" value or a failed parse.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (useEventBus()) {
            // Registered once the host activity is created; onDestroyView undoes it under the same
            // check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            // Tied to the view's lifetime, so a fragment whose view is rebuilt registers and
            // unregisters once per view and never stays registered twice.
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Type codes 0, 1, 2 and 5 each show a fixed tip; null or any other code shows nothing.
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

    public void showAlert(String msg) {
        AlertView.showTip(context, msg);
    }

    /**
     * Sends the same POST as BaseActivity.dataStatistics: the network type comes from the Wi-Fi
     * check, the device fields from preferences, and both callbacks add no handling.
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
