package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.TurnoverActivity;

/**
 * Presenter of TurnoverActivity; the view does its own loading.
 */
public class TurnoverPresent implements IPresent {

    private TurnoverActivity v;

    public TurnoverPresent(TurnoverActivity v) {
        this.v = v;
    }
}
