package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.WelComeActivity;

/**
 * Presenter of WelComeActivity; the view does its own loading.
 */
public class WelComePresent implements IPresent {

    private WelComeActivity v;

    public WelComePresent(WelComeActivity v) {
        this.v = v;
    }
}
