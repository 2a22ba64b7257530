package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.OptionsActivity;

/**
 * Presenter of OptionsActivity; the view does its own loading.
 */
public class OptionsPresent implements IPresent {

    private OptionsActivity v;

    public OptionsPresent(OptionsActivity v) {
        this.v = v;
    }
}
