package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.RegistNextActivity;

/**
 * Presenter of RegistNextActivity; the view does its own loading.
 */
public class RegistNextPresent implements IPresent {

    private RegistNextActivity v;

    public RegistNextPresent(RegistNextActivity v) {
        this.v = v;
    }
}
