package com.elritia.cloud.product.present;

import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.ui.activity.CulturalTrainActivity;

/**
 * Presenter of CulturalTrainActivity; the view does its own loading.
 */
public class CulturalTrainPresent implements IPresent {

    private CulturalTrainActivity v;

    public CulturalTrainPresent(CulturalTrainActivity v) {
        this.v = v;
    }
}
