package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.ShortVideoAddActivity;

/**
 * Presenter of ShortVideoAddActivity; the view does its own loading.
 */
public class ShortVideoAddPresent implements IPresent {

    private ShortVideoAddActivity v;

    public ShortVideoAddPresent(ShortVideoAddActivity v) {
        this.v = v;
    }
}
