package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.fragment.CarFragment;

/**
 * Presenter of CarFragment; the view does its own loading.
 */
public class CarPresent implements IPresent {

    private CarFragment v;

    public CarPresent(CarFragment v) {
        this.v = v;
    }
}
