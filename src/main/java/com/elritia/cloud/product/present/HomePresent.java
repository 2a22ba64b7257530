package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.fragment.HomeFragment;

/**
 * Presenter of HomeFragment; the view does its own loading.
 */
public class HomePresent implements IPresent {

    private HomeFragment v;

    public HomePresent(HomeFragment v) {
        this.v = v;
    }
}
