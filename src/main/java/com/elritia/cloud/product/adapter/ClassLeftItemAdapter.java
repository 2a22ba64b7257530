/*
 * Binds each category row of the left column, colouring the one row whose adapter position equals
 * selectPos; after a change through setSelectPos the list has to be bound again for the new
 * colours to show.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.ClassInfoBean;

import java.util.List;

/**
 * Category names of the class page's left column; the row at setSelectPos is highlighted.
 */
public class ClassLeftItemAdapter extends BaseQuickAdapter<ClassInfoBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until a selection is set.
     */
    private int selectPos;

    public ClassLeftItemAdapter(@Nullable List<ClassInfoBean> data) {
        super(R.layout.item_class_left, data);
    }

    /**
     * Only stores the index; rows already on screen keep their colours until they are bound again.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassInfoBean item) {
        // The holder's adapter position is compared, so selectPos counts rows as the RecyclerView
        // sees them.
        boolean selected = helper.getAdapterPosition() == selectPos;
        helper.setText(R.id.tv_class_name, item.getName());
        helper.setTextColor(R.id.tv_class_name, mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.act_text));
        helper.itemView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.white : R.color.act_page));
    }
}
