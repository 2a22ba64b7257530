/*
 * Binds release entries to rows that show a drawable icon and a title.
 */
package com.elritia.cloud.product.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.model.Releasebean;

import java.util.List;

public class ReleaseAdapter extends BaseQuickAdapter<Releasebean, BaseViewHolder> {
    public ReleaseAdapter(int layoutResId, @Nullable List<Releasebean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Releasebean item) {
        // getIcon supplies a drawable resource id, which setImageResource takes directly, not an
        // image URL.
        helper.setImageResource(R.id.iv_release_icon, item.getIcon());
        helper.setText(R.id.iv_release_title, item.getTitle());
    }
}
