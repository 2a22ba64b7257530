/*
 * Screen that lists the users a given user follows, pages through them and lets the viewer follow
 * or unfollow each one. onCreate reads the target user from the intent extras and asks the
 * presenter for page 1. Swipe-to-refresh goes back to page 1, and scrolling to the end asks for
 * the next page. The presenter answers through the view callbacks: userMylikeList replaces or
 * extends likeUserList, which is the same list object the adapter draws, and resutl flips one
 * row's follow state.
 */
package com.elritia.cloud.product.shortvideo.my.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoBaseActivity;
import com.elritia.cloud.product.shortvideo.common.widget.LinearScrollListener;
import com.elritia.cloud.product.shortvideo.my.PersonalActivity;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;
import com.elritia.cloud.product.widget.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentinoListActivity extends VideoBaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAttenttionView {

    private ImageView ivback;
    /**
     * Filled from the intent extras; userId is the user whose follow list is shown and stays null
     * if that extra is missing.
     */
    private String userId, avatar, nickName;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swiperefreshlayout;

    private AttentionAdapter attentionAdapter;
    private IAttentionPresenter attentionPresenter = new IAttentionPresenter(this);
    /**
     * 1-based page number sent to the server; reset to 1 on refresh and pre-incremented before
     * each load-more request.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter, so changes made here show once the adapter is
     * notified.
     */
    List<MyLikeUserListBean> likeUserList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("userImg");
        page = 1;
        // The fetch starts before the views are set up; the null check on the adapter in
        // userMylikeList covers that ordering.
        attentionPresenter.myFollowsList(true, page, userId);
        initViews();
    }

    private void initViews() {
        swiperefreshlayout = findViewById(R.id.swipe_refresh_layout);
        swiperefreshlayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        ivback = findViewById(R.id.iv_back);
        TextView tvtitle = findViewById(R.id.tv_title);
        // Matching the logged-in id stored in SpUtil picks the "my" title for one's own list and
        // the "his" title for anyone else's; a missing userId counts as someone else's.
        if (!TextUtils.isEmpty(userId) && userId.equals(SpUtil.getInstance().getString("userId"))) {
            tvtitle.setText(getResources().getString(R.string.my_attention));
        } else {
            tvtitle.setText(getResources().getString(R.string.his_attention));
        }
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        attentionAdapter = new AttentionAdapter(likeUserList, this);
        recyclerView.setAdapter(attentionAdapter);
        recyclerView.addOnScrollListener(new LinearScrollListener(attentionAdapter) {
            @Override
            public void onloadMore() {
                // ++page advances the stored page before the call, so after page 1 from onCreate
                // the first scroll to the end requests page 2.
                attentionPresenter.myFollowsList(false, ++page, userId);
            }
        });

    }

    @Override
    public void onRefresh() {
        page = 1;
        attentionPresenter.myFollowsList(true, page, userId);
    }

    @Override
    public void stopUserRefush() {
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void userMylikeList(List<MyLikeUserListBean> my_like_user_list, boolean isrefresh) {
        // Everyone in one's own follow list is already followed, so the flag is forced to true;
        // for another user's list the flag is left as the server sent it.
        if (!TextUtils.isEmpty(userId) && userId.equals(SpUtil.getInstance().getString("userId"))) {
            for (int j = 0; j < my_like_user_list.size(); j++) {
                my_like_user_list.get(j).setAttention(true);
            }
        }
        // A refresh replaces the rows and a load-more appends them, so page 2 rows come after the
        // page 1 rows.
        if (isrefresh) {
            this.likeUserList.clear();
        }
        this.likeUserList.addAll(my_like_user_list);
        if (attentionAdapter != null) {
            attentionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resutl(int type, String likeUserId) {
        MyLikeUserListBean tempBean = null;
        int position = -1;
        // type 0 means unfollowed and any other value means followed, matching what
        // attentionOperation sends. The row is found by a linear search on likeUserId; if it is no
        // longer in the list nothing changes, and otherwise only that row is redrawn.
        for (int i = 0; i < likeUserList.size(); i++) {
            if (likeUserId.equals(likeUserList.get(i).getLikeUserId())) {
                tempBean = likeUserList.get(i);
                position = i;
                break;
            }
        }
        if (tempBean != null)
            tempBean.setAttention(type != 0);
        if (attentionAdapter != null && position != -1) {
            attentionAdapter.notifyItemChanged(position);
        }
    }

    public void attentionOperation(MyLikeUserListBean myItemBean) {
        // Sends the opposite of the current state: 0 to unfollow a followed user, 1 to follow. The
        // row is not touched here; it changes only when the presenter reports success through
        // resutl.
        attentionPresenter.attentionUser(myItemBean.isAttention() ? 0 : 1, myItemBean.getLikeUserId(), myItemBean.getLikeUserImg(), myItemBean.getLikeUserName());
    }

    public void userInfo(MyLikeUserListBean myItemBean) {
        // Opens that user's profile with the same extra keys this screen reads in onCreate.
        Intent intent = new Intent(this, PersonalActivity.class);
        intent.putExtra("nickName", myItemBean.getLikeUserName());
        intent.putExtra("userId", myItemBean.getLikeUserId());
        intent.putExtra("userImg", myItemBean.getLikeUserImg());
        startActivity(intent);
    }
}
