/*
 * Fills each turnover row from the order's first order line, maps that line's numeric status to
 * text through the STATES table, and shows the order's creation time. Every order it binds needs
 * at least one line, since get(0) on an empty list throws.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.TurnoverBean;

import java.util.List;

/**
 * One order per row of the turnover page: the first order line's picture, title, price and
 * status, and the order date.
 */
public class TurnoverDataAdapter extends BaseQuickAdapter<TurnoverBean.DataBean, BaseViewHolder> {
    /** Order status texts, indexed by orderStatus 0..15. */
    private static final String[] STATES = {"草稿", "待审核", "不通过", "待签约", "待签约确认", "签约失败", "待支付",
            "待发货", "订单取消", "已发货", "交易完成", "交易关闭", "退款等待确认", "退款申请被拒绝", "退款已确认", "等待卖家收货"};

    public TurnoverDataAdapter(int layoutResId, @Nullable List<TurnoverBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TurnoverBean.DataBean item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // The same placeholder image is passed for both of the loader's option images.
        ILFactory.getLoader().loadNet(ivPic, item.getTradeSoOrderLineModels().get(0).getItemPicUrl(), new ILoader.Options(R.mipmap.place_hold, R.mipmap.place_hold));
        // Concatenating with "" turns a null title into the text "null" instead of handing setText
        // a null.
        helper.setText(R.id.tv_title, item.getTradeSoOrderLineModels().get(0).getItemTitle() + "");
        helper.setText(R.id.tv_price, "￥" + item.getTradeSoOrderLineModels().get(0).getItemPrice());
        // The status is compared as text, so 7 becomes "7" and matches index 7; anything outside
        // 0..15 leaves state empty.
        String status = String.valueOf(item.getTradeSoOrderLineModels().get(0).getOrderStatus());
        String state = "";
        // The loop has no break, but the indexes are distinct, so at most one entry matches.
        for (int i = 0; i < STATES.length; i++) {
            if (String.valueOf(i).equals(status)) {
                state = STATES[i];
            }
        }
        helper.setText(R.id.tv_state, state);
        helper.setText(R.id.tv_date, item.getCreateTime());
    }
}
