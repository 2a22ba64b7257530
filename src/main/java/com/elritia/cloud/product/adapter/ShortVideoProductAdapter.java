/*
 * Lists short-video products as rows with a name and a checkbox for selection. Each row's checked
 * state comes from the bean's isChecked flag and is copied into a position-keyed
 * SparseBooleanArray on every bind. Taps on the row or on its checkbox go to the CheckItemListener
 * given to the constructor, with the checkbox view and the bound position, which leaves the
 * toggling to the caller.
 */
package com.elritia.cloud.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.ShortVideoProductlistBean;

import java.util.List;

public class ShortVideoProductAdapter extends RecyclerView.Adapter<ShortVideoProductAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Keyed by adapter position; true means the row at that position was checked when last bound,
     * and unchecked positions are removed rather than stored as false.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private CheckItemListener mCheckListener;
    private Context mContext;
    /**
     * The caller's list reference is stored and handed back by getData, so both sides see the same
     * entries.
     */
    private List<ShortVideoProductlistBean.DataBean> productData;
    private Boolean longclick = false;

    //自定义条目长按及点击事件
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener mOnItemClickListener = null;

    public ShortVideoProductAdapter(Context context, List<ShortVideoProductlistBean.DataBean> data, CheckItemListener checkListener) {
        mContext = context;
        productData = data;
        mCheckListener = checkListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_recycle_item_product, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself becomes the row's click listener here, reading the position from the
        // row tag in onClick.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txt.setText(productData.get(position).getResName());
        // The row tag carries the bound position, so a click handler can report it as an int.
        holder.itemView.setTag(Integer.valueOf(position));
        int tagPosition = (Integer) holder.itemView.getTag();

        if (productData.get(position).isChecked()) {
            mCheckStates.put(tagPosition, true);
        } else {
            mCheckStates.delete(tagPosition);
        }
        // Both tests agree after the update above, so the checkbox simply follows isChecked:
        // position 2 with isChecked true is stored as true and its box is checked.
        if (mCheckStates.get(position, false) && productData.get(position).isChecked()) {
            holder.check_box.setChecked(true);
        } else {
            holder.check_box.setChecked(false);
        }

        // Row and checkbox taps report the position captured when this row was bound, not one read
        // again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCheckListener != null) {
                    mCheckListener.itemChecked(holder.check_box, position);
                }
            }
        });

        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckListener != null) {
                    mCheckListener.itemChecked(holder.check_box, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productData.size();
    }

    @Override
    public void onClick(View v) {
        //onItemclick与setOnItemClickListener是自定义条目点击事件
        if (mOnItemClickListener != null) {
            // The tag is the Integer set during binding, unboxed to the position.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 创建ViewHolder
     **/
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox check_box;
        private TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txt = itemView.findViewById(R.id.item_name);
            this.check_box = itemView.findViewById(R.id.item_checkbox);
        }


    }

    //自定义条目点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 为RecyclerView添加Item点击接口,由于RecyclerView并没有提供对外的点击接口,所以要对RecyclerView的点击进行监听,就要自定义该接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public List<ShortVideoProductlistBean.DataBean> getData() {
        return productData;
    }

    public void setLongClick() {
        longclick = true;
    }

    public void cancelLongClick() {
        longclick = false;
    }

    /**
     * 设置CheckBox的选中状态
     */
    public interface CheckItemListener {
        void itemChecked(View v, int position);
    }

    //定义条目长按事件监听接口
    public interface OnItemLongClickListener {
        void OnItemLongClick();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

}
