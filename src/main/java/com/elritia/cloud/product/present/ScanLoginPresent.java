package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.ScanLoginActivity;

/**
 * Presenter of ScanLoginActivity; the view does its own loading.
 */
public class ScanLoginPresent implements IPresent {

    private ScanLoginActivity v;

    public ScanLoginPresent(ScanLoginActivity v) {
        this.v = v;
    }
}
