/*
 * Binds one demand search result, showing getResName() as the row's title.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.SearchListBean;

import java.util.List;

public class DemandSearchAdapter extends BaseQuickAdapter<SearchListBean.DataBean, BaseViewHolder> {

    /**
     * Each field is reassigned on every convert call, so it refers to the view in the row bound
     * most recently, not to one fixed row. Reading these fields outside convert gives that last
     * row's views.
     */
    private TextView demandSearchItemTitile;
    private TextView demandSearchItemProjectNumber;
    private TextView demandSearchItemName;
    private TextView demandSearchItemState;
    private TextView demandSearchLable;


    public DemandSearchAdapter(int layoutResId, @Nullable List<SearchListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchListBean.DataBean item) {

        demandSearchItemTitile = helper.itemView.findViewById(R.id.demand_search_title);
        demandSearchItemProjectNumber = helper.itemView.findViewById(R.id.demand_search_project_number);
        demandSearchItemName = helper.itemView.findViewById(R.id.demand_search_name);
        demandSearchItemState = helper.itemView.findViewById(R.id.demand_search_state);
        demandSearchLable = helper.itemView.findViewById(R.id.demand_search_lable);
        demandSearchItemTitile.setText(item.getResName());

    }

}
