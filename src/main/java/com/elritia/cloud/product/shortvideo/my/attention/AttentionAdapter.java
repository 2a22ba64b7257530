/*
 * RecyclerView adapter that draws one row per followed user from a list it holds by reference; the
 * owning activity changes that list and then notifies. Each row shows an avatar, a name, an id and
 * a follow button whose text and background follow the entry's attention flag. Button and row taps
 * go back to the activity by casting the context, so the adapter works only when built with an
 * AttentinoListActivity.
 */
package com.elritia.cloud.product.shortvideo.my.attention;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.common.utils.TCUtils;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;
import com.elritia.cloud.product.widget.CircleImageView;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.MyViewholder> {

    /**
     * Not copied: the caller's list is used directly, so its later changes are what gets drawn.
     */
    private List<MyLikeUserListBean> my_like_user_list;
    private Context context;

    public AttentionAdapter(List<MyLikeUserListBean> my_like_user_list, Context context) {
        this.my_like_user_list = my_like_user_list;
        this.context = context;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.recycler_item_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {
        // The face drawable is shown both while the image loads and when loading fails.
        ILFactory.getLoader().loadNet(holder.iv_headpic, my_like_user_list.get(position).getLikeUserImg(), new ILoader.Options(R.mipmap.face, R.mipmap.face));
        // Names that pass the phone-number check are shown masked through TCUtils rather than in
        // full.
        holder.tv_name.setText(TCUtils.isPhoneNumValid(my_like_user_list.get(position).getLikeUserName()) ? TCUtils.gethidePhoneNum(my_like_user_list.get(position).getLikeUserName()) : my_like_user_list.get(position).getLikeUserName());
        holder.tv_id.setText(my_like_user_list.get(position).getLikeUserId());
        holder.tv_attention.setVisibility(View.VISIBLE);
        // Text and background are set in both branches on every bind, because a recycled holder
        // otherwise keeps the look of the row it showed before.
        if (my_like_user_list.get(position).isAttention()) {
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setBackgroundResource(R.drawable.shape_fillet_gray);
        } else {
            holder.tv_attention.setText("关注");
            holder.tv_attention.setBackgroundResource(R.drawable.shape_fillet_red);
        }
        // The position is read at click time rather than bind time, so items that moved after
        // binding still resolve to the right entry; a tap while the list awaits its next layout
        // (no position) is ignored.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((AttentinoListActivity) context).attentionOperation(my_like_user_list.get(holder.getAdapterPosition()));
            }
        });
        holder.cons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((AttentinoListActivity) context).userInfo(my_like_user_list.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return my_like_user_list == null ? 0 : my_like_user_list.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding only fills them in.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_name;
        TextView tv_id;
        TextView tv_attention;
        ConstraintLayout cons;

        public MyViewholder(View view) {
            super(view);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_id = view.findViewById(R.id.tv_id);
            tv_attention = view.findViewById(R.id.tv_attention);
            cons = view.findViewById(R.id.cons);
        }

    }
}
