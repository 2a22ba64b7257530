package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.ProductAddActivity;

/**
 * Presenter of ProductAddActivity; the view does its own loading.
 */
public class ProductAddPresent implements IPresent {

    private ProductAddActivity v;

    public ProductAddPresent(ProductAddActivity v) {
        this.v = v;
    }
}
