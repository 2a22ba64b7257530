package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.FavActivity;

/**
 * Presenter of FavActivity; the view does its own loading.
 */
public class FavPresent implements IPresent {

    private FavActivity v;

    public FavPresent(FavActivity v) {
        this.v = v;
    }
}
