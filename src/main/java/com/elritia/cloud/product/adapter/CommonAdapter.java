/*
 * Binds a product card. Glide loads the app poster, the title is shown, and the price text comes
 * from setprice. At most one label, the first entry from splitting getLableStr() with
 * Tools.str2StrArray, is added to label_container as a styled TextView.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.CommonListBean;
import com.elritia.cloud.product.utils.Tools;

import java.util.List;

public class CommonAdapter extends BaseQuickAdapter<CommonListBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every convert call, so they always point at the views of the
     * most recently bound row, not at any particular one.
     */
    private ImageView commonItemPic;
    private TextView commonItemTitile;
    private TextView commonItemPrice;
    private LinearLayout labelContainer;

    public CommonAdapter(int layoutResId, @Nullable List<CommonListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonListBean item) {

        commonItemPic = helper.itemView.findViewById(R.id.common_item_pic);
        commonItemTitile = helper.itemView.findViewById(R.id.common_item_titile);
        commonItemPrice = helper.itemView.findViewById(R.id.common_item_price);
        labelContainer = helper.itemView.findViewById(R.id.label_container);

        Glide.with(MyApplication.getContext()).load(item.getAppPosterUrl())
                .into(commonItemPic);

        commonItemTitile.setText(item.getTitle());
        commonItemPrice.setText(setprice(item.getPriceType(), item.getPriceYkj(), item.getZhjPrice()));

        // Cleared first so a recycled row does not keep its previous label next to the new one,
        // or without one. The literal text "null" counts as no label.
        labelContainer.removeAllViews();
        if ((item.getLableStr() != null) && !item.getLableStr().equals("null")) {
            if (Tools.notEmpty(item.getLableStr())) {
                String[] labels = Tools.str2StrArray(item.getLableStr());
                // Math.min(labels.length, 1) caps the loop at one pass, so a label string that
                // splits into three entries still shows only the first.
                for (int j = 0; j < Math.min(labels.length, 1); j++) {
                    LinearLayout.LayoutParams labelsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margins and padding are raw pixel values, not dp, so their visible size
                    // changes with screen density.
                    labelsParams.setMargins(40, 0, 0, 0);
                    TextView label = new TextView(MyApplication.getContext());
                    label.setBackground(mContext.getResources().getDrawable(R.drawable.label_bg));
                    label.setTextColor(MyApplication.getContext().getResources().getColor(R.color.colorTextWhite));
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    label.setPadding(24, 10, 24, 10);
                    label.setText(labels[j]);
                    labelContainer.addView(label, labelsParams);
                }
            }
        }
    }

    /**
     * 设置为第二份价格： Price为空，显示[面议]
     */
    private String setprice(String priceType, String priceYkj, String zhjPrice) {
        // Picks the price text by priceType. Type "1" shows priceYkj, and a missing or "null"
        // value leaves only the bare prefix. Type "2" shows zhjPrice, or 面议 when that is null or
        // empty. Any other type, or a null type, leaves the text empty. For example, ("1", "199",
        // x) gives "¥ 199", ("2", x, "") gives 面议, and ("3", x, x) gives "", which the final check
        // turns into 面议.
        String price = "";
        if (priceType != null) {
            if (priceType.equals("1")) {
                price = "¥ " + (priceYkj == null || priceYkj.equals("null") ? "" : priceYkj);
            }
            if (priceType.equals("2")) {
                if (zhjPrice != null && !zhjPrice.equals("")) {
                    price = "¥ " + zhjPrice;
                } else {
                    price = "面议";
                }
            }
        }
        // Turns an empty result, or the bare "¥ " that an empty or missing priceYkj produces (the
        // list reads a JSON null as the text "null"), into 面议.
        if (price.equals("") || price.equals("¥ ") || price == null) {
            price = "面议";
        }
        return price;
    }

}
