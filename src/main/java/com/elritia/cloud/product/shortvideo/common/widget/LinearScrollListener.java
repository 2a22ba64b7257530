package com.elritia.cloud.product.shortvideo.common.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onloadMore when a scroll comes to rest with the adapter's last item in view (linear and
 * grid lists).
 */
public abstract class LinearScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView.Adapter adapter;

    public LinearScrollListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public abstract void onloadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || adapter.getItemCount() == 0) return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            onloadMore();
        }
    }
}
