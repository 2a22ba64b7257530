package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.fragment.MineFragment;

/**
 * Presenter of MineFragment; the view does its own loading.
 */
public class MinePresent implements IPresent {

    private MineFragment v;

    public MinePresent(MineFragment v) {
        this.v = v;
    }
}
