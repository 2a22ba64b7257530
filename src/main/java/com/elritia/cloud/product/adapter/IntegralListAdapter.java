/*
 * Binds one score record per row by copying its description, amount and creation time into
 * tv_type, tv_num and tv_time unchanged, with no formatting.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.IntegralBean;

import java.util.List;

public class IntegralListAdapter extends BaseQuickAdapter<IntegralBean.ListBean, BaseViewHolder> {

    public IntegralListAdapter(int layoutResId, @Nullable List<IntegralBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IntegralBean.ListBean item) {
        helper.setText(R.id.tv_type, item.getScoreDesc());
        helper.setText(R.id.tv_num, item.getScoreNum());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }

}
