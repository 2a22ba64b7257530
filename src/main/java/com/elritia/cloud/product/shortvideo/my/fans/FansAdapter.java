/*
 * Binds a list of fan entries to RecyclerView rows, each showing an avatar through the ILFactory
 * loader, a display name and a user id. The adapter keeps the caller's list by reference and
 * copies nothing. The owner therefore adds to or clears that same list and then calls
 * notifyDataSetChanged. A null list counts as zero rows.
 */
package com.elritia.cloud.product.shortvideo.my.fans;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.common.utils.TCUtils;
import com.elritia.cloud.product.widget.CircleImageView;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.MyViewholder> {

    /**
     * Shared with the owning screen, which changes it in place; each bind reads it afresh by
     * position.
     */
    private List<FansEntity.DataBean.MyFansListBean> fansListBeanList;
    private Context context;

    public FansAdapter(List<FansEntity.DataBean.MyFansListBean> fansListBeanList, Context context) {
        this.fansListBeanList = fansListBeanList;
        this.context = context;

    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.recycler_item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        // Only non-empty image URLs are loaded, and R.mipmap.face is passed for both image
        // options. For an empty one no address is loaded, which shows R.mipmap.face in place of
        // the recycled row's last picture and drops that row's earlier load.
        if(!TextUtils.isEmpty(fansListBeanList.get(position).getUserImg()))
            ILFactory.getLoader().loadNet(holder.iv_headpic, fansListBeanList.get(position).getUserImg(), new ILoader.Options(R.mipmap.face, R.mipmap.face));
        else
            ILFactory.getLoader().loadNet(holder.iv_headpic, null, new ILoader.Options(R.mipmap.face, R.mipmap.face));
        // Empty name shows 未知用户; a name that TCUtils.isPhoneNumValid accepts is shown through
        // TCUtils.gethidePhoneNum; any other name is shown as it is.
        holder.tv_name.setText(TextUtils.isEmpty(fansListBeanList.get(position).getUserName())?"未知用户":(TCUtils.isPhoneNumValid(fansListBeanList.get(position).getUserName())? TCUtils.gethidePhoneNum(fansListBeanList.get(position).getUserName()):fansListBeanList.get(position).getUserName()));
        holder.tv_id.setText(fansListBeanList.get(position).getUserId());
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter exist before any data does.
        return fansListBeanList == null ? 0 : fansListBeanList.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does no findViewById calls.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_id;
        TextView tv_name;
        public MyViewholder(View itemView) {
            super(itemView);
            iv_headpic = (CircleImageView) itemView.findViewById(R.id.iv_headpic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
        }
    }
}
