/*
 * Shows video results in a three-column grid and keeps its own page counter for them. When the
 * view is created, it loads page 1 with an empty keyword through its own presenter. Refresh and
 * scroll-to-end reread the search text from VideoSearchActivity, which must host it. Results reach
 * updateVideoList either from its own presenter or forwarded by the activity after a search from
 * the video tab. A refreshed result resets the page and replaces the list.
 */
package com.elritia.cloud.product.shortvideo.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;
import com.elritia.cloud.product.shortvideo.mainui.play.VideoPlayActivity;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;
import com.elritia.cloud.product.shortvideo.search.adapter.SearchVideoAdapter;
import com.elritia.cloud.product.shortvideo.search.bean.ReturnDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends IBaseFragment implements ISearchView,SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SearchVideoAdapter searchVideoAdapter;
    private List<VideoCommonEntry> videoList = new ArrayList<>();
    /**
     * The next load-more asks for this value plus one. It is reset to 1 by refresh requests and by
     * any refreshed result.
     */
    private int page = 1;
    private ISearchPresenter iSearchPresenter = new ISearchPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview, container, false);
        initView(view);
        page = 1;
        // First page with an empty keyword; isRefush true makes the result replace any rows.
        iSearchPresenter.videoList(page, "", true);
        return view;
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        searchVideoAdapter = new SearchVideoAdapter(getContext(), videoList);
        recyclerView.setAdapter(searchVideoAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The player receives the tapped position and the whole loaded list, converted by
                // TransformUtils and cast to Serializable for the intent extra.
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("txlive_info_position", position);
                intent.putExtra("txlive_info_list", (Serializable) TransformUtils.getTransformInfo(videoList));
                startActivity(intent);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        recyclerView.addOnScrollListener(new LinearScrollListener(searchVideoAdapter) {
            @Override
            public void onloadMore() {
                VideoSearchActivity activity = (VideoSearchActivity) getActivity();
                // Uses the current search text, which may be empty, with this fragment's page
                // counter, which a refreshed list (also the activity's search) sets back to 1.
                iSearchPresenter.videoList(++page, activity.getInputText(), false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1 with the current search text, which can be empty.
        page = 1;
        VideoSearchActivity activity = (VideoSearchActivity) getActivity();
        iSearchPresenter.videoList(page, activity.getInputText(), true);
    }

    /**
     * This fragment's video requests only call the video callbacks and showErr, so the user and
     * follow callbacks receive nothing from them.
     */
    @Override
    public void updateUserInfo(List<ReturnDataBean> userInfo, boolean isRefush) {

    }

    @Override
    public void stopUserRefush() {

    }

    @Override
    public void userMylikeList(List<MyLikeUserListBean> myLikeList, boolean isRefush) {

    }

    @Override
    public void updateVideoList(boolean isRefush, VideoListEntry.DataBean data) {
        // A response without a video list is ignored, leaving the current rows and page unchanged.
        if (data.getVideo_list() == null){
            return;
        }
        if (isRefush) {
            // Example: after scrolling to page 3, a new search from the activity delivers a
            // refreshed page 1, so the next load-more asks for page 2.
            page = 1;
            videoList.clear();
        }
        videoList.addAll(data.getVideo_list());
        if (searchVideoAdapter != null) {
            searchVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopVideoRefush() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
