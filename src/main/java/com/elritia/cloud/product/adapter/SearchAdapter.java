/*
 * Binds search results of mixed kinds, such as products, demands, courses, short videos and user
 * accounts, into one item layout. Each row shows the poster from its network URL and the resource
 * name, hides the price, and maps the result's type code to a Chinese label.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.SearchListBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchListBean.DataBean, BaseViewHolder> {

    /**
     * View fields are looked up again in every convert call and hold the views of the row bound
     * last.
     */
    private ImageView commonItemPic;
    private TextView commonItemTitile;
    private TextView commonItemPrice;
    private LinearLayout labelContainer;
    private TextView labelType;
    /**
     * The type given by the caller for the whole list, kept apart from each item's own type code.
     */
    private String resType;

    public SearchAdapter(int layoutResId, @Nullable List<SearchListBean.DataBean> data, String resType) {
        super(layoutResId, data);
        this.resType = resType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchListBean.DataBean item) {
        commonItemPic =  helper.itemView.findViewById(R.id.common_item_pic);
        commonItemTitile =  helper.itemView.findViewById(R.id.common_item_titile);
        commonItemPrice =  helper.itemView.findViewById(R.id.common_item_price);
        labelType =  helper.itemView.findViewById(R.id.label_type);
        labelContainer =  helper.itemView.findViewById(R.id.label_container);

        // Search rows do not show a price, so the price view is hidden on each bind before
        // anything else is set.
        commonItemPrice.setVisibility(View.GONE);
        // The placeholder drawable is passed as both of the loader Options resources.
        ILFactory.getLoader().loadNet(commonItemPic,
                item.getPosterUrl(),
                new ILoader.Options(R.drawable.placeholder, R.drawable.placeholder));
        commonItemTitile.setText(item.getResName());

        // A null type throws here. Types not matched show no label text.
        if (item.getResType().equals("product")) {
            // Resource types map to product, demand, course and short-video labels, while the
            // three USER_TYPE codes map to expert, enterprise and organisation labels.
            labelType.setText("产品");
        } else if (item.getResType().equals("demand")) {
            labelType.setText("需求");
        } else if (item.getResType().equals("curriculum")) {
            labelType.setText("课程");
        } else if (item.getResType().equals("video")) {
            labelType.setText("短视频");
        } else if (item.getResType().equals("USER_TYPE_EXPERT")) {
            labelType.setText("专家");
        } else if (item.getResType().equals("USER_TYPE_ENT")) {
            labelType.setText("企业");
        } else if (item.getResType().equals("USER_TYPE_ORG")) {
            labelType.setText("机构");
        } else {
            // Setting empty text, rather than skipping, replaces a label left on a reused row by
            // an earlier item.
            labelType.setText("");
        }
    }

    private String setprice(String priceType, String priceYkj, String zhjPrice, String price) {
        String mPrice = "";
        if (resType.equals("product")) {
            if (priceType != null) {
                if (priceType.equals("1")) {
                    mPrice = "¥ " + priceYkj;
                }
                if (priceType.equals("2")) {
                    if (zhjPrice == null || zhjPrice.equals("")) {
                        mPrice = "面议";
                    } else {
                        mPrice = "¥ " + zhjPrice;
                    }
                }
                if (priceType.equals("3")) {
                    mPrice = "面议";
                }
            }
        } else if (resType.equals("curriculum")) {
            mPrice = "¥ " + price;
        } else if (resType.equals("video")) {
            commonItemPrice.setVisibility(View.GONE);
        }
        if (mPrice.equals("") || mPrice.equals("¥ ") || mPrice == null) {
            mPrice = "面议";
        }
        return mPrice;
    }

}
