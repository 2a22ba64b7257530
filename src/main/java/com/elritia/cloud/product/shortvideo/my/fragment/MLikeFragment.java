/*
 * Shows a three-column grid of liked videos, paged through ILikePresenter. onRefresh resets page
 * to 1 and asks for a fresh list, and scrolling to the end asks for the next page. updateLikeList
 * replaces or extends the videos list that the adapter also reads. A tap converts the whole list
 * and starts VideoPlayActivity at the tapped index.
 */
package com.elritia.cloud.product.shortvideo.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.IBaseFragment;
import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;
import com.elritia.cloud.product.shortvideo.common.utils.TransformUtils;
import com.elritia.cloud.product.shortvideo.common.widget.LinearScrollListener;
import com.elritia.cloud.product.shortvideo.common.widget.OnItemClickListener;
import com.elritia.cloud.product.shortvideo.mainui.play.VideoPlayActivity;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikePresenter;
import com.elritia.cloud.product.shortvideo.my.like.ILikeView;
import com.elritia.cloud.product.shortvideo.search.adapter.SearchVideoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * "喜欢" tab: a grid of the videos userId liked (myLikeVodList). A tap plays the list from that
 * video.
 */
public class MLikeFragment extends IBaseFragment implements ILikeView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Whose likes are listed. It must be set before the view is created, since onCreateView
     * already requests the first page.
     */
    private String userId;
    /**
     * Last page requested. Load-more increments it before asking, so after a refresh the next
     * request is page 2.
     */
    private int page = 1;
    /**
     * Owned here and shared by reference with the adapter, so changes show after
     * notifyDataSetChanged.
     */
    private List<VideoCommonEntry> videos = new ArrayList<>();
    private ILikePresenter iLikePresenter = new ILikePresenter(this);
    private SwipeRefreshLayout swipeRefreshLayout;
    private SearchVideoAdapter adapter;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SearchVideoAdapter(getContext(), videos);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LinearScrollListener(adapter) {
            @Override
            public void onloadMore() {
                // Pre-increment advances the page number and sends it in one step. It stays
                // advanced whatever the reply.
                iLikePresenter.iLikeList(userId, ++page, "", false);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("txlive_info_position", position);
                // The full list is converted on each tap, so position indexes the same order the
                // grid shows.
                intent.putExtra("txlive_info_list", (Serializable) TransformUtils.getTransformInfo(videos));
                startActivity(intent);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Loads page 1 as soon as the view exists.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        page = 1;
        iLikePresenter.iLikeList(userId, page, "", true);
    }

    @Override
    public void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush) {
        // A reply without the list leaves the grid as it was, even on refresh.
        if (dataBean.getMy_like_vod_list() == null) return;
        // Refresh replaces the grid; load-more appends to it.
        if (isRefush) videos.clear();
        videos.addAll(dataBean.getMy_like_vod_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefush() {
        // The layout exists only after onCreateView, so a call before then is ignored.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void funsLikesInfo(FunsLikesEntry funsLikesEntry) {
    }

    @Override
    public void isAttention(boolean isLike) {
    }
}
