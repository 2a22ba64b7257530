package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.RegistActivity;

/**
 * Presenter of RegistActivity; the view does its own loading.
 */
public class RegistPresent implements IPresent {

    private RegistActivity v;

    public RegistPresent(RegistActivity v) {
        this.v = v;
    }
}
