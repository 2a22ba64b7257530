/*
 * Renders one section per ClassRightListBean: a title from getType() and a nested three-column
 * grid of ClassItemAdapter tiles. Clicking a tile opens WebViewActivity on the category-archive
 * page for the id tagged on that tile.
 */
package com.elritia.cloud.product.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.ClassItemBean;
import com.elritia.cloud.product.model.ClassRightListBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.WebViewActivity;

import java.util.List;

public class ClassRightAdapter extends BaseQuickAdapter<ClassRightListBean , BaseViewHolder> {
    public ClassRightAdapter(List<ClassRightListBean> data) {
        super(R.layout.item_main_right,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassRightListBean item) {
        helper.setText(R.id.item_main_right_title, item.getType());

        final RecyclerView tagLayout = helper.getView(R.id.item_main_right_taglayout);

        final List<ClassItemBean> list = item.getmList();
        // A new grid adapter and layout manager are built on every bind, so a reused row always
        // shows the current section's list rather than the one it showed before.
        final ClassItemAdapter adapter =  new ClassItemAdapter(list);
        tagLayout.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 3));
        tagLayout.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String name = (String) view.getTag(R.id.class_name);
                // The cast needs the tag to be a String, matching what ClassItemAdapter stores
                // from getId(). The launch also needs mContext to be an Activity, or the cast
                // throws ClassCastException.
                String id = (String) view.getTag(R.id.class_id);
                WebViewActivity.launch((Activity) mContext, Api.H5_BASE_URL + "category-archive?id=" + id );
            }
        });
    }

}
