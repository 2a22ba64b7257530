/*
 * Shows uploaded product pictures in a list with a delete button per item, loading each picture
 * from a full URL or from a relative path.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.net.Api;

import java.util.List;

/**
 * FuncDesc: 上传的产品图片展示
 */
public class ProductPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ProductPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        // A string beginning with http is loaded as is; any other is treated as relative and
        // prefixed with the base that Api.at returns.
        if (item.startsWith("http")) {
            Glide.with(MyApplication.getContext()).load(item).into((ImageView) helper.itemView.findViewById(R.id.iv_product));
        } else {
            Glide.with(MyApplication.getContext()).load(Api.at("http://files.example/") + item).into((ImageView) helper.itemView.findViewById(R.id.iv_product));
        }
        // Registers iv_delete so taps on it reach the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
