/*
 * Binds recommended items into a shared item layout: poster, title and a price string built from
 * the price type, with the type label hidden.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.RecommendItemListBean;

import java.util.List;

public class RecommendItemAdapter extends BaseQuickAdapter<RecommendItemListBean.DataBean, BaseViewHolder> {


    /**
     * These view fields are looked up again on every convert call, so they only ever point at the
     * views of the row bound last.
     */
    private ImageView commonItemPic;
    private TextView commonItemTitile;
    private TextView commonItemPrice;
    private LinearLayout labelContainer;
    private TextView labelType;

    public RecommendItemAdapter(int layoutResId, @Nullable List<RecommendItemListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendItemListBean.DataBean item) {
        commonItemPic = helper.itemView.findViewById(R.id.common_item_pic);
        commonItemTitile = helper.itemView.findViewById(R.id.common_item_titile);
        commonItemPrice = helper.itemView.findViewById(R.id.common_item_price);
        labelContainer = helper.itemView.findViewById(R.id.label_container);
        labelType = helper.itemView.findViewById(R.id.label_type);
        // This list shows no type label, so the label is hidden on each bind.
        labelType.setVisibility(View.GONE);
        Glide.with(MyApplication.getContext()).load(item.getAppPosterUrl()).into(commonItemPic);
        commonItemTitile.setText(item.getTitle());
        commonItemPrice.setText(setprice(item.getPriceType(), item.getPriceYkj(), item.getZhjPrice()));
    }


    /**
     * Type 1 gives ¥ plus priceYkj, type 2 gives ¥ plus zhjPrice or 面议 when that is empty; any
     * other type, including null, leaves the price empty.
     */
    private String setprice(String priceType, String priceYkj, String zhjPrice) {
        String price = "";
        if (priceType != null) {
            if (priceType.equals("1")) {
                price = "¥ " + (priceYkj == null ? "" : priceYkj);
            }
            if (priceType.equals("2")) {
                if (zhjPrice == null || zhjPrice.equals("")) {
                    price = "面议";
                } else {
                    price = "¥ " + zhjPrice;
                }
            }
        }
        // Empty or bare ¥ results fall back to 面议: type 1 with a null priceYkj gives ¥ and so 面议,
        // and type 3 gives an empty string and so 面议 too.
        if (price.equals("") || price.equals("¥ ") || price == null) {
            price = "面议";
        }
        return price;
    }



}
