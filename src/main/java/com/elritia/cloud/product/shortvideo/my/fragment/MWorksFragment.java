/*
 * Shows a three-column grid of a user's published videos, paged through IWorkPresenter, and lets
 * the signed-in owner delete them. onRefresh and load-more request pages into the shared videos
 * list, and updateInfo replaces or extends it. deleteSuccess removes a single item once the
 * presenter reports the delete. Cell taps are wired in the adapter subclass rather than through a
 * touch listener.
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
import com.elritia.cloud.product.shortvideo.mainui.play.VideoPlayActivity;
import com.elritia.cloud.product.shortvideo.my.mworks.IWorkPresenter;
import com.elritia.cloud.product.shortvideo.my.mworks.IWorkView;
import com.elritia.cloud.product.shortvideo.my.mworks.MyVideoEntry;
import com.elritia.cloud.product.shortvideo.search.adapter.SearchVideoAdapter;
import com.elritia.cloud.product.widget.SpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * "作品" tab: a grid of the videos userId published (myUgcList). A tap plays the list from that
 * video; on my own works the delete mark removes one (del_ugc).
 */
public class MWorksFragment extends IBaseFragment implements IWorkView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Whose works are listed. Set it before the view is created, because both ownership and the
     * first request are decided in onCreateView.
     */
    private String userId;
    /**
     * Last page asked for; onRefresh resets it to 1.
     */
    private int page = 1;
    private List<VideoCommonEntry> videos = new ArrayList<>();
    private IWorkPresenter iWorkPresenter = new IWorkPresenter(this);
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
        // Ownership is fixed once per view. The delete mark shows only when userId equals the id
        // stored under userId in SpUtil, and a null userId never counts as mine.
        final boolean mine = userId != null && userId.equals(SpUtil.getInstance().getString("userId"));
        adapter = new SearchVideoAdapter(getContext(), videos) {
            @Override
            public void onBindViewHolder(final Holder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.delete.setVisibility(mine ? View.VISIBLE : View.GONE);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, so it stays correct
                        // after earlier items are removed.
                        iWorkPresenter.deleteVideo(userId, videos.get(holder.getAdapterPosition()).fileId);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                        // The same click-time position matches the index in the converted list.
                        intent.putExtra("txlive_info_position", holder.getAdapterPosition());
                        intent.putExtra("txlive_info_list", (Serializable) TransformUtils.getTransformInfo(videos));
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LinearScrollListener(adapter) {
            @Override
            public void onloadMore() {
                // The page is advanced before the request and stays advanced whatever the reply.
                iWorkPresenter.getMyWorks(userId, ++page, "", false);
            }
        });
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        page = 1;
        iWorkPresenter.getMyWorks(userId, page, "", true);
    }

    @Override
    public void updateInfo(MyVideoEntry myVideoEntry, boolean refush) {
        // The spinner stops for every reply, including failed ones.
        stopRefush();
        // A missing level anywhere in the reply is reported through showErr and leaves the grid
        // untouched.
        if (myVideoEntry == null || myVideoEntry.getData() == null || myVideoEntry.getData().getMy_ugc_list() == null) {
            showErr(myVideoEntry == null ? "数据错误" : myVideoEntry.getCode_msg());
            return;
        }
        if (refush) videos.clear();
        videos.addAll(myVideoEntry.getData().getMy_ugc_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(String fileId) {
        // Matches by fileId and removes only the first hit. notifyItemRemoved animates that single
        // cell instead of rebinding the grid. An id not in the list changes nothing.
        for (int i = 0; i < videos.size(); i++) {
            if (fileId.equals(videos.get(i).fileId)) {
                videos.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void stopRefush() {
        // The layout exists only after onCreateView, so an earlier call is ignored.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }
}
