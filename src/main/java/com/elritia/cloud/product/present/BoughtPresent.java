package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.BoughtActivity;

/**
 * Presenter of BoughtActivity; the view does its own loading.
 */
public class BoughtPresent implements IPresent {

    private BoughtActivity v;

    public BoughtPresent(BoughtActivity v) {
        this.v = v;
    }
}
