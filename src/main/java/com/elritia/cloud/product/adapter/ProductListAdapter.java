/*
 * Binds product list rows: poster image, title, a price chosen by a numeric price type and a
 * review status whose text and color come from a numeric state code.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.ProductListBean;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductListBean.ListBean, BaseViewHolder> {

    public ProductListAdapter(int layoutResId, @Nullable List<ProductListBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListBean.ListBean item) {
        // Keeps this holder out of the recycle pool, so a status color set for state 2 or 3 does
        // not show up on a row later bound with another state.
        helper.setIsRecyclable(false);
        // The poster loads only when a URL is present; otherwise the image view is left as it is.
        if (!TextUtils.isEmpty(item.getPosterUrl()))
            Glide.with(MyApplication.getContext()).load(item.getPosterUrl()).placeholder(R.drawable.placeholder).into((ImageView) helper.itemView.findViewById(R.id.iv_product_pic));
        helper.setText(R.id.tv_title, item.getResName());
        // Type 1 shows priceYkj, type 2 zhjPrice and type 3 the fixed 面谈; any other code leaves
        // tv_price untouched.
        switch (item.getPriceType()){
            case 1:
                helper.setText(R.id.tv_price,item.getPriceYkj());
                break;
            case 2:
                helper.setText(R.id.tv_price,item.getZhjPrice());
                break;
            case 3:
                helper.setText(R.id.tv_price,"面谈");
                break;
        }
        // State 1 keeps the layout's text color, 2 uses colorPrimary and 3 uses x_blue; other
        // codes change neither text nor color.
        switch (item.getResState()){
            case 1:
                helper.setText(R.id.tv_status,"待审核");
                break;
            case 2:
                helper.setText(R.id.tv_status,"审核通过");
                ((TextView)helper.itemView.findViewById(R.id.tv_status)).setTextColor(MyApplication.getContext().getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                helper.setText(R.id.tv_status,"审核不通过");
                ((TextView)helper.itemView.findViewById(R.id.tv_status)).setTextColor(MyApplication.getContext().getResources().getColor(R.color.x_blue));
                break;
        }

    }

}
