/*
 * Shows locally saved videos in a three-column grid. The list comes from a JSON string stored in
 * SpUtil under LOCAL_VIDEO_JSON, which fastjson parses into VideoLocalEntity before it is copied
 * into videLists for MLocalAdapter. A pull-to-refresh simply parses that stored string again. The
 * fragment also listens on EventBus for the DELETE_SP_CACHE string and then tells the adapter to
 * delete its videos. It registers in onCreateView and unregisters in onDestroy.
 */
package com.elritia.cloud.product.shortvideo.my.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.IBaseFragment;
import com.elritia.cloud.product.shortvideo.my.local.MLocalAdapter;
import com.elritia.cloud.product.shortvideo.videoeditor.bean.VideoLocalEntity;
import com.elritia.cloud.product.widget.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalFragment extends IBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MLocalAdapter mLocalAdapter;
    /**
     * The adapter holds this same instance, so a reload clears and refills it rather than
     * replacing it.
     */
    private List<VideoLocalEntity.VideoLists> videLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_local, container, false);
        initView(view);
        // Runs after initView, so mLocalAdapter already exists and is notified of the loaded
        // items.
        getLocalVideos();
        try {
            // The check stops a second onCreateView on the same fragment from registering twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Receives every String posted on the default bus and ignores all but DELETE_SP_CACHE.
     */
    @Subscribe
    public void getEventBus(String str) {
        if ("DELETE_SP_CACHE".equals(str)) {
            if (mLocalAdapter != null)
                mLocalAdapter.deleteVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getLocalVideos() {
        if (getActivity() == null) return;
        String localVideo = SpUtil.getInstance().getString("LOCAL_VIDEO_JSON");
        // With an empty stored string the current list is left as it was, not cleared.
        if (!TextUtils.isEmpty(localVideo)) {
            VideoLocalEntity videoLocalEntity = JSONObject.parseObject(localVideo, VideoLocalEntity.class);
            videLists.clear();
            videLists.addAll(videoLocalEntity.getVideoLists());
            if (mLocalAdapter != null)
                mLocalAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner cycles between these two colors.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Three items per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLocalAdapter = new MLocalAdapter(getContext(), videLists);
        recyclerView.setAdapter(mLocalAdapter);
    }

    @Override
    public void onRefresh() {
        getLocalVideos();
        // Loading runs synchronously from SpUtil, so the spinner can be stopped straight after it.
        swipeRefreshLayout.setRefreshing(false);
    }

}
