package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.ProductManagementActivity;

/**
 * Presenter of ProductManagementActivity; the view does its own loading.
 */
public class ProductManagementPresent implements IPresent {

    private ProductManagementActivity v;

    public ProductManagementPresent(ProductManagementActivity v) {
        this.v = v;
    }
}
