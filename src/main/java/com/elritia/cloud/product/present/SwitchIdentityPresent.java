package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.SwitchIdentityActivity;

/**
 * Presenter of SwitchIdentityActivity; the view does its own loading.
 */
public class SwitchIdentityPresent implements IPresent {

    private SwitchIdentityActivity v;

    public SwitchIdentityPresent(SwitchIdentityActivity v) {
        this.v = v;
    }
}
