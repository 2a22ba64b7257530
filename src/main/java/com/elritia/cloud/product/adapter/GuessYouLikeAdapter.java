/*
 * Binds a recommendation card. Glide loads the app poster when Tools.notEmpty accepts it and the
 * plain poster otherwise. The resource name becomes the title, and setprice turns the price fields
 * into display text.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.GuessYouLikeBean;
import com.elritia.cloud.product.utils.Tools;

import java.util.List;

public class GuessYouLikeAdapter extends BaseQuickAdapter<GuessYouLikeBean.DataBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every bind, so they point at the views of the most recently
     * bound row.
     */
    private ImageView commonItemPic;
    private TextView commonItemTitile;
    private TextView commonItemPrice;

    public GuessYouLikeAdapter(int layoutResId, @Nullable List<GuessYouLikeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuessYouLikeBean.DataBean item) {

        commonItemPic = helper.itemView.findViewById(R.id.common_item_pic);
        commonItemTitile = helper.itemView.findViewById(R.id.common_item_titile);
        commonItemPrice = helper.itemView.findViewById(R.id.common_item_price);

        if (Tools.notEmpty(item.getAppPosterUrl())) {
            Glide.with(MyApplication.getContext())
                    .load(item.getAppPosterUrl())
                    .into(commonItemPic);
        } else {
            Glide.with(MyApplication.getContext())
                    .load(item.getPosterUrl())
                    .into(commonItemPic);
        }

        commonItemTitile.setText(item.getResName());
        commonItemPrice.setText(setprice(item.getPriceType(), item.getPriceYkj(), item.getZhjPrice()));
    }

    /**
     * 设置为第二份价格： Price为空，显示[面议]
     */
    private String setprice(String priceType, String priceYkj, String zhjPrice) {
        // Follows the same rules as CommonAdapter's setprice, except that a priceYkj equal to the
        // text "null" is not treated as missing. So ("1", "null", x) gives "¥ null", while ("1",
        // null, x) gives the bare "¥ ", which the final check turns into 面议. Type "2" with an
        // empty zhjPrice ends as 面议, and so does any other type.
        String price = "";
        if (priceType != null) {
            if (priceType.equals("1")) {
                price = "¥ " + (priceYkj == null ? "" : priceYkj);
            }
            if (priceType.equals("2")) {
                if (zhjPrice != null && !zhjPrice.equals("")) {
                    price = "¥ " + zhjPrice;
                } else {
                    price = "面议";
                }
            }
        }
        // Turns an empty result, or the bare "¥ " that an empty or missing priceYkj produces, into
        // 面议.
        if (price.equals("") || price.equals("¥ ") || price == null) {
            price = "面议";
        }
        return price;
    }
}
