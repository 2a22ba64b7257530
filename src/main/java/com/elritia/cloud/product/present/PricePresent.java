package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.PriceActivity;

/**
 * Presenter of PriceActivity; the view does its own loading.
 */
public class PricePresent implements IPresent {

    private PriceActivity v;

    public PricePresent(PriceActivity v) {
        this.v = v;
    }
}
