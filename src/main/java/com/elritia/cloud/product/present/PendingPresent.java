package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.PendingActivity;

/**
 * Presenter of PendingActivity; the view does its own loading.
 */
public class PendingPresent implements IPresent {

    private PendingActivity v;

    public PendingPresent(PendingActivity v) {
        this.v = v;
    }
}
