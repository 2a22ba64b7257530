/*
 * Binds pending resource entries into cards. Each card is sized from the screen width, shows the
 * owner avatar and poster from network URLs through the image loader, and fills type, status,
 * owner, title and label text from the bean.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.PendingBean;
import com.elritia.cloud.product.utils.Tools;

import java.util.List;

public class PendingAdapter extends BaseQuickAdapter<PendingBean.DataBean, BaseViewHolder> {

    public PendingAdapter(int layoutResId, @Nullable List<PendingBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PendingBean.DataBean item) {
        LinearLayout ll_pending = helper.itemView.findViewById(R.id.ll_pending);
        ViewGroup.LayoutParams layoutParams = ll_pending.getLayoutParams();
        // The card takes the full screen width and a 16:9 height from that width minus 40; integer
        // division comes first, so 1080 gives (1080 - 40) / 16 = 65, then 65 * 9 = 585.
        layoutParams.width = Tools.getScreenWidth( MyApplication.getContext());
        layoutParams.height =(Tools.getScreenWidth( MyApplication.getContext())-40)/16*9;
        ll_pending.setLayoutParams(layoutParams);
        ImageView iv_head = helper.itemView.findViewById(R.id.iv_head);
        ImageView iv_pic = helper.itemView.findViewById(R.id.iv_pic);
        // Both loads pass place_hold as both of the Options resources.
        ILFactory.getLoader().loadNet(iv_head, item.getResOwnerUrl(), new ILoader.Options(R.mipmap.place_hold, R.mipmap.place_hold));
        ILFactory.getLoader().loadNet(iv_pic, item.getPosterUrl(), new ILoader.Options(R.mipmap.place_hold, R.mipmap.place_hold));
        // A switch on a null type throws NullPointerException; a type not listed here leaves
        // tv_type with whatever text it already had.
        switch (item.getResType()) {
            case "product":
                helper.setText(R.id.tv_type,"产品");
                break;
            case "curriculum":
                helper.setText(R.id.tv_type,"课程");
                break;
            case "demand":
                helper.setText(R.id.tv_type,"需求");
                break;
            case "video":
                helper.setText(R.id.tv_type,"短视频");
                break;
            case "notice":
                helper.setText(R.id.tv_type,"通知");
                break;
        }

        helper.setText(R.id.tv_status,item.getOnlineStatus());
        helper.setText(R.id.tv_name,item.getResOwnerName());
        helper.setText(R.id.tv_title,item.getResName());
        // An empty or null label name shows 暂无 instead.
        helper.setText(R.id.tv_data,TextUtils.isEmpty(item.getResLabelsName())?"暂无":item.getResLabelsName());
    }
}
