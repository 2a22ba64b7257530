/*
 * Lists the current user's fans with pull-to-refresh and paging. The activity is the IFansView of
 * an IFansPresenter: onCreate, onRefresh and the scroll listener each ask the presenter for a page
 * using the userId stored in SpUtil. The presenter answers through stopUserRefush and fansList.
 * The page counter is the shared state: a refresh resets it to 1 and asks for a replacing result,
 * while load-more increments it first and asks for an appended one. fansListBeanList is the same
 * list the adapter draws, so fansList edits it in place and then notifies.
 */
package com.elritia.cloud.product.shortvideo.my.fans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoBaseActivity;
import com.elritia.cloud.product.shortvideo.common.widget.LinearScrollListener;
import com.elritia.cloud.product.shortvideo.common.widget.OnItemClickListener;
import com.elritia.cloud.product.shortvideo.my.PersonalActivity;
import com.elritia.cloud.product.widget.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends VideoBaseActivity implements SwipeRefreshLayout.OnRefreshListener ,IFansView{
    private ImageView ivback;
    private SwipeRefreshLayout swiperefreshlayout;
    private RecyclerView recyclerView;
    private FansAdapter fansAdapter;
    /**
     * Built at field initialisation with this activity as its view, so it exists before onCreate
     * sends the first request.
     */
    private IFansPresenter iFansPresenter = new IFansPresenter(this);
    private int page = 1 ;
    private List<FansEntity.DataBean.MyFansListBean> fansListBeanList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        page = 1 ;
        // Sent before initViews, which is why fansList checks fansAdapter for null before
        // notifying.
        iFansPresenter.myfans(true,page, SpUtil.getInstance().getString("userId"));
        initViews();
    }
    private void initViews() {
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swiperefreshlayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivback = (ImageView) findViewById(R.id.iv_back);

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fansAdapter = new FansAdapter(fansListBeanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fansAdapter);
        recyclerView.addOnScrollListener(new LinearScrollListener(fansAdapter) {
            @Override
            public void onloadMore() {
                // Pre-increment, so the first load-more asks for page 2 and the second for page 3;
                // false marks the result to be appended.
                iFansPresenter.myfans(false,++page,SpUtil.getInstance().getString("userId"));
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Opens the tapped fan's profile, passing name, id and image taken from the same
                // list position the adapter drew.
                Intent intent = new Intent(FansListActivity.this,PersonalActivity.class);
                intent.putExtra("nickName",fansListBeanList.get(position).getUserName());
                intent.putExtra("userId",fansListBeanList.get(position).getUserId());
                intent.putExtra("userImg",fansListBeanList.get(position).getUserImg());
                startActivity(intent);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before the request so later load-more calls count on from page 2 again.
        page = 1 ;
        iFansPresenter.myfans(true,page,SpUtil.getInstance().getString("userId"));
    }

    @Override
    public void stopUserRefush() {
        // The presenter calls this on success and on error alike, so the spinner stops either way.
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void fansList(List<FansEntity.DataBean.MyFansListBean> myFansListBeans, boolean isRefush) {
        // A refresh replaces the list; otherwise the page is appended, so two pages of 30 fill 60
        // rows.
        if (isRefush) {
            fansListBeanList.clear();
        }
        fansListBeanList.addAll(myFansListBeans);
        if (fansAdapter != null)
            fansAdapter.notifyDataSetChanged();
    }
}
