/*
 * Binds a list of ReturnDataBean to user rows. Each avatar loads through the ILFactory loader,
 * with R.mipmap.face as placeholder and error image. The list is kept by reference, so callers
 * edit it and then notify; a null list shows no rows.
 */
package com.elritia.cloud.product.shortvideo.search.adapter;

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
import com.elritia.cloud.product.shortvideo.search.bean.ReturnDataBean;
import com.elritia.cloud.product.widget.CircleImageView;

import java.util.List;

/**
 * Rows of found or followed users: avatar, name (phone numbers masked) and id.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {
    private List<ReturnDataBean> users;
    private Context context;

    public UserAdapter(List<ReturnDataBean> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recycler_item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReturnDataBean user = users.get(position);
        ILFactory.getLoader().loadNet(holder.iv_headpic, user.getUserImg(), new ILoader.Options(R.mipmap.face, R.mipmap.face));
        String name = user.getUserName();
        // Name rules, in order: an empty or null name shows a fixed unknown-user text. A name that
        // TCUtils accepts as a phone number is shown through gethidePhoneNum. Any other name is
        // shown as it is.
        holder.tv_name.setText(TextUtils.isEmpty(name) ? "未知用户" : TCUtils.isPhoneNumValid(name) ? TCUtils.gethidePhoneNum(name) : name);
        holder.tv_id.setText(user.getUserId());
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Non-static inner class holding the three row views, found once per created holder and reused
     * on each bind.
     */
    class Holder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_name;
        TextView tv_id;

        Holder(View view) {
            super(view);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_id = view.findViewById(R.id.tv_id);
        }
    }
}
