package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.CultureAddActivity;

/**
 * Presenter of CultureAddActivity; the view does its own loading.
 */
public class CultureAddPresent implements IPresent {

    private CultureAddActivity v;

    public CultureAddPresent(CultureAddActivity v) {
        this.v = v;
    }
}
