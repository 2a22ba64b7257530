/*
 * Binds one culture resource row: an optional poster, the name, the first 11 characters of the
 * creation time, and a status caption plus a status button. The button's text, text colour and
 * background follow getResState() and, for state 2, getOnlineStatus(). Only rows in state 2
 * register tv_status for child clicks, and their button reads 上架 when the item is offline and 下架
 * when it is online, so the button names the opposite of the current online status.
 */
package com.elritia.cloud.product.adapter;

import android.graphics.Color;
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
import com.elritia.cloud.product.model.CultureListBean;

import java.util.List;

public class CultureListAdapter extends BaseQuickAdapter<CultureListBean.DataBean, BaseViewHolder> {

    public CultureListAdapter(int layoutResId, @Nullable List<CultureListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CultureListBean.DataBean item) {
        // The holder is excluded from recycling, so a row never inherits the poster, texts,
        // colours or click registration set for another item. This matters because several
        // branches below set only some of these views.
        helper.setIsRecyclable(false);

        if (!TextUtils.isEmpty(item.getPosterUrl())) {
            ImageView ivCultureHead = helper.itemView.findViewById(R.id.iv_culture_pic);
            Glide.with(MyApplication.getContext()).load(item.getPosterUrl()).into(ivCultureHead);
        }

        helper.setText(R.id.tv_culture_name, item.getResName());
        if(!TextUtils.isEmpty(item.getCreateTimeStr())){
            // Needs at least 11 characters; the isEmpty guard covers only null and empty strings.
            helper.setText(R.id.tv_culture_time, item.getCreateTimeStr().substring(0, 11));
        }
        // getResState() must not be null. A state other than 1, 2 or 3 leaves both status views as
        // the layout defines them.
        if (item.getResState().equals("1")) {
            helper.setText(R.id.tv_culture_status, "待审核");
            helper.setText(R.id.tv_status, "待审核");
            //设置按钮样式
            ((TextView) helper.itemView.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#000000"));
            ((TextView) helper.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.switch_identity_bg_gred);
        } else if (item.getResState().equals("2")) {
            helper.addOnClickListener(R.id.tv_status);
            // An online status other than 0 or 1 leaves the caption and the button as the layout
            // defines them. getOnlineStatus() must not be null, because a switch on a null String
            // throws NullPointerException.
            switch (item.getOnlineStatus()) {
                case "0":
                    helper.setText(R.id.tv_culture_status, "未上架");
                    break;
                case "1":
                    helper.setText(R.id.tv_culture_status, "已上架");
                    break;
            }
            switch (item.getOnlineStatus()) {
                case "0":
                    //设置按钮样式
                    ((TextView) helper.itemView.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((TextView) helper.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.switch_identity_bg_red);
                    helper.setText(R.id.tv_status, "上架");
                    break;
                case "1":
                    //设置按钮样式
                    ((TextView) helper.itemView.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#000000"));
                    ((TextView) helper.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.switch_identity_bg_gred);
                    helper.setText(R.id.tv_status, "下架");
                    break;
            }
        } else if (item.getResState().equals("3")) {
            helper.setText(R.id.tv_culture_status, "审核不通过");
            helper.setText(R.id.tv_status, "审核不通过");
            //设置按钮样式
            ((TextView) helper.itemView.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#000000"));
            ((TextView) helper.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.switch_identity_bg_gred);
        }

    }

}
