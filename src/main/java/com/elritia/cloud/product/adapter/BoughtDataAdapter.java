/*
 * Binds one purchased-order entry per list row. It stretches the row container to the screen width
 * with a height derived from a 16:9 ratio, loads the buyer avatar and the first order line's
 * picture through the ILFactory loader, and fills in seller name, title, date, price, a status
 * label and a type label. Picture, title, price, status and type all come from the first element
 * of getTradeSoOrderLineModels(), so each entry needs at least one order line or convert throws.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.BoughtBean;
import com.elritia.cloud.product.utils.Tools;

import java.util.List;

public class BoughtDataAdapter extends BaseQuickAdapter<BoughtBean.DataBean, BaseViewHolder> {

    public BoughtDataAdapter(int layoutResId, @Nullable List<BoughtBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BoughtBean.DataBean item) {

        //主容器布局参数
        LinearLayout ll = helper.itemView.findViewById(R.id.ll_bought);
        ViewGroup.LayoutParams llparam = ll.getLayoutParams();
        llparam.width = Tools.getScreenWidth(MyApplication.getContext());
        // The height is the screen width minus 40, divided by 16 with integer truncation, times 9.
        // A 1080-pixel screen gives 1040/16 = 65, then 585; a 720-pixel screen gives 680/16 = 42,
        // then 378.
        llparam.height = ((Tools.getScreenWidth(MyApplication.getContext()) - 40) / 16) * 9;
        ll.setLayoutParams(llparam);

        ImageView ivHead = helper.itemView.findViewById(R.id.iv_head);
        // The same placeholder drawable fills both ILoader.Options slots, so the image shown while
        // loading looks the same as the one shown when loading fails.
        ILFactory.getLoader().loadNet(ivHead, item.getBuyerUserPicUrl(), new ILoader.Options(R.mipmap.place_hold, R.mipmap.place_hold));

        ImageView ivPic = helper.itemView.findViewById(R.id.iv_pic);
        ILFactory.getLoader().loadNet(ivPic, item.getTradeSoOrderLineModels().get(0).getItemPicUrl(), new ILoader.Options(R.mipmap.place_hold, R.mipmap.place_hold));

        helper.setText(R.id.tv_name, item.getSellerName());
        helper.setText(R.id.tv_title, item.getTradeSoOrderLineModels().get(0).getItemTitle() + "");
        // Keeps the first 11 characters of the creation time; a value shorter than 11 characters
        // throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_date, item.getCreateTime().substring(0,11));

        helper.setText(R.id.tv_price, "￥" + item.getTradeSoOrderLineModels().get(0).getItemPrice());

        //订单状态类型orderStatus
        switch (item.getTradeSoOrderLineModels().get(0).getOrderStatus()) {
            // Maps the string status codes 0 to 15 to their labels. Any other code matches no case
            // and leaves tv_state with whatever text the reused view already held.
            case "0":
                helper.setText(R.id.tv_state, "草稿");
                break;
            case "1":
                helper.setText(R.id.tv_state, "待审核");
                break;
            case "2":
                helper.setText(R.id.tv_state, "不通过");
                break;
            case "3":
                helper.setText(R.id.tv_state, "待签约");
                break;
            case "4":
                helper.setText(R.id.tv_state, "待签约确认");
                break;
            case "5":
                helper.setText(R.id.tv_state, "签约失败");
                break;
            case "6":
                helper.setText(R.id.tv_state, "待支付");
                break;
            case "7":
                helper.setText(R.id.tv_state, "待发货");
                break;
            case "8":
                helper.setText(R.id.tv_state, "订单取消");
                break;
            case "9":
                helper.setText(R.id.tv_state, "已发货");
                break;
            case "10":
                helper.setText(R.id.tv_state, "交易完成");
                break;
            case "11":
                helper.setText(R.id.tv_state, "交易关闭");
                break;
            case "12":
                helper.setText(R.id.tv_state, "退款等待确认");
                break;
            case "13":
                helper.setText(R.id.tv_state, "退款申请被拒绝");
                break;
            case "14":
                helper.setText(R.id.tv_state, "退款已确认");
                break;
            case "15":
                helper.setText(R.id.tv_state, "等待卖家收货");
                break;
        }

        // 2 需求单-2， 1资源订单-1
        switch (item.getTradeSoOrderLineModels().get(0).getOrderType()) {
            // Type 1 is a resource order, labelled by its resType as product or course. A resType
            // other than those two leaves tv_type unchanged, as does an order type other than 1 or
            // 2. getResType() must not be null, because equals is called on it.
            case 1:

                //资源订单类型product、curriculum
                if (item.getTradeSoOrderLineModels().get(0).getResType().equals("product")) {
                    helper.setText(R.id.tv_type, "产品");
                } else if (item.getTradeSoOrderLineModels().get(0).getResType().equals("curriculum")) {
                    helper.setText(R.id.tv_type, "课程");
                }
                break;
            case 2:
                helper.setText(R.id.tv_type, "需求");
                break;
            default:
                break;
        }
    }
}
