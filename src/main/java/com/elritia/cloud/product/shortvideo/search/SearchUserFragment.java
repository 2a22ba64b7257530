/*
 * Shows a vertical list of users drawn from two sources. When the search box is empty, it pages
 * through the current user's followed users with its own presenter. When the box holds text, it
 * hands paging to VideoSearchActivity, whose search results come back through updateInfo. Follow
 * results are converted into ReturnDataBean so both sources share userList and one adapter.
 * Pull-to-refresh and scroll-to-end pick the source by reading the activity's search text, so this
 * fragment must be hosted by VideoSearchActivity.
 */
package com.elritia.cloud.product.shortvideo.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.IBaseFragment;
import com.elritia.cloud.product.shortvideo.common.widget.LinearScrollListener;
import com.elritia.cloud.product.shortvideo.common.widget.OnItemClickListener;
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;
import com.elritia.cloud.product.shortvideo.my.PersonalActivity;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;
import com.elritia.cloud.product.shortvideo.search.adapter.UserAdapter;
import com.elritia.cloud.product.shortvideo.search.bean.ReturnDataBean;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends IBaseFragment implements SwipeRefreshLayout.OnRefreshListener,ISearchView{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private UserAdapter userAdapter;
    private List<ReturnDataBean> userList = new ArrayList<>();
    /**
     * Page of the followed-users list only; search pages are counted by the activity.
     */
    private int page;
    private ISearchPresenter iSearchPresenter = new ISearchPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview, container, false);
        // Reset each time the view is created, so the follow list reloads from page 1.
        page = 1;
        initView(view);
        return view;
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        userAdapter = new UserAdapter(userList,getActivity());
        recyclerView.setAdapter(userAdapter);

        iSearchPresenter.myFollowsList(true, page);

        recyclerView.addOnItemTouchListener(new OnItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Opens the tapped user's profile with that row's name, id and image. This works
                // the same for follow rows and search rows, since both are stored as
                // ReturnDataBean.
                Intent intent = new Intent(getContext(), PersonalActivity.class);
                intent.putExtra("nickName",userList.get(position).getUserName());
                intent.putExtra("userId",userList.get(position).getUserId());
                intent.putExtra("userImg",userList.get(position).getUserImg());
                startActivity(intent);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        recyclerView.addOnScrollListener(new LinearScrollListener(userAdapter) {
            @Override
            public void onloadMore() {
                VideoSearchActivity activity = (VideoSearchActivity) getActivity();
                // With empty search text, the next follow page is requested. Otherwise the
                // activity fetches the next search page, passing this fragment's row count for its
                // end check.
                if (TextUtils.isEmpty(activity.getInputText())){
                    iSearchPresenter.myFollowsList(false, ++page);
                } else {
                    activity.moreUserList();
                }
            }
        });
    }

    public void updateInfo(List<ReturnDataBean> returnData, boolean isRefush) {
        // A null adapter means the view has not been created yet, so results arriving earlier are
        // dropped rather than stored.
        if (userAdapter == null){
            return;
        }
        if (isRefush){
            userList.clear();
        }
        userList.addAll(returnData);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Read by VideoSearchActivity.moreUserList as currentUserCount, which the presenter compares
     * with the server's totalRow.
     */
    public int getCurrentCount() {
        return userList.size();
    }

    @Override
    public void onRefresh() {
        VideoSearchActivity activity = (VideoSearchActivity) getActivity();
        // Refresh reloads follows from page 1 when the box is empty; otherwise it reruns the
        // current search, which resets the activity's page to 1.
        if (TextUtils.isEmpty(activity.getInputText())){
            page = 1;
            iSearchPresenter.myFollowsList(true, page);
        } else {
            activity.startSearch(activity.getInputText());
        }

    }

    /**
     * Search results reach this fragment through updateInfo via the activity. This fragment's own
     * presenter only loads follows, so this callback and the video ones receive nothing from it.
     */
    @Override
    public void updateUserInfo(List<ReturnDataBean> userInfo, boolean isRefush) {

    }

    @Override
    public void stopUserRefush() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateVideoList(boolean isRefush, VideoListEntry.DataBean data) {

    }

    @Override
    public void stopVideoRefush() {

    }

    @Override
    public void userMylikeList(List<MyLikeUserListBean> myLikeList, boolean isRefush) {
        // Refresh replaces the list. Otherwise each followed user is copied field by field into a
        // ReturnDataBean and appended after the existing rows.
        if (isRefush){
            userList.clear();
        }
        for (int i = 0; i < myLikeList.size(); i++) {
            ReturnDataBean bean = new ReturnDataBean();
            bean.setUserId(myLikeList.get(i).getLikeUserId());
            bean.setUserImg(myLikeList.get(i).getLikeUserImg());
            bean.setUserName(myLikeList.get(i).getLikeUserName());
            userList.add(bean);
        }

        Logger.d("刷新数据？？？===" + userList.size());
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }
}
