package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.BindMobileActivity;

/**
 * Presenter of BindMobileActivity; the view does its own loading.
 */
public class BindMobilePresent implements IPresent {

    private BindMobileActivity v;

    public BindMobilePresent(BindMobileActivity v) {
        this.v = v;
    }
}
