package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.IntegralActivity;

/**
 * Presenter of IntegralActivity; the view does its own loading.
 */
public class IntegralPresent implements IPresent {

    private IntegralActivity v;

    public IntegralPresent(IntegralActivity v) {
        this.v = v;
    }
}
