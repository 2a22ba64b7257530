package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.AboutActivity;

/**
 * Presenter of AboutActivity; the view does its own loading.
 */
public class AboutPresent implements IPresent {

    private AboutActivity v;

    public AboutPresent(AboutActivity v) {
        this.v = v;
    }
}
