package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.SettingActivity;

/**
 * Presenter of SettingActivity; the view does its own loading.
 */
public class SettingPresent implements IPresent {

    private SettingActivity v;

    public SettingPresent(SettingActivity v) {
        this.v = v;
    }
}
