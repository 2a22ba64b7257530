/*
 * Renders one category tile in a grid: its name, coloured blue when isCheck() is true and dark
 * grey otherwise, plus its poster image. The name and id are stored as tags on item_container
 * under the class_name and class_id keys, and item_container is registered for child clicks, so
 * the parent adapter's OnItemChildClickListener can read both tags from the clicked view.
 */
package com.elritia.cloud.product.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.ClassItemBean;

import java.util.List;

public class ClassItemAdapter extends BaseQuickAdapter<ClassItemBean, BaseViewHolder> {

    public ClassItemAdapter(List<ClassItemBean> data) {
        super(R.layout.item_class_tv,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper , ClassItemBean item) {
        helper.setTextColor(R.id.item_text, Color.parseColor(item.isCheck() ? "#40a5f3" : "#333333"));
        helper.setText(R.id.item_text, item.getName());
        helper.setTag(R.id.item_container, R.id.class_name, item.getName());
        helper.setTag(R.id.item_container, R.id.class_id, item.getId());

        ImageView ivPoster = helper.itemView.findViewById(R.id.item_poster);
        ILFactory.getLoader().loadNet(ivPoster, item.getPoster(), new ILoader.Options(R.drawable.placeholder, R.drawable.placeholder));

        helper.addOnClickListener(R.id.item_container);
    }

}
