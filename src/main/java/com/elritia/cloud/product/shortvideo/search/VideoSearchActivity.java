/*
 * Hosts the search screen: a toolbar SearchView and two tabs, users and videos, whose selected
 * position sets searchType. Submitting a query, or switching tabs while text is present, runs
 * startSearch through the activity's own presenter. Results return to the activity's ISearchView
 * methods, which forward them to the user or video fragment. The activity counts user-search pages
 * for the user fragment's load-more, while the video fragment counts its own pages. Both fragments
 * read the current query through getInputText.
 */
package com.elritia.cloud.product.shortvideo.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoBaseCompentActivity;
import com.elritia.cloud.product.shortvideo.common.utils.IndicatorLineUtil;
import com.elritia.cloud.product.shortvideo.common.widget.QuickFragmentPageAdapter;
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;
import com.elritia.cloud.product.shortvideo.search.bean.ReturnDataBean;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchActivity extends VideoBaseCompentActivity implements ISearchView{

    private Toolbar mToolbar;
    private TabLayout tblayout;
    private ViewPager vp_content;
    private SearchUserFragment userFragment;
    private SearchVideoFragment videoFragment;
    private SearchView mSearchView;
    private ISearchPresenter iSearchPresenter = new ISearchPresenter(this);
    /**
     * Page of the user search only; startSearch resets it to 1 and moreUserList advances it.
     */
    private int pageNumber;
    // 搜索类型。0用户；1视频。默认用户
    private int searchType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        pageNumber = 1;
        searchType = 0;
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_search, menu);
        MenuItem menuItem = menu.findItem(R.id.item_searchview);
        // getInputText reads this view, so the query is available only after this method has run.
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        mSearchView.setSubmitButtonEnabled(true);
        SearchView.SearchAutoComplete searchAutoComplete= (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);
        searchAutoComplete.setHintTextColor(Color.WHITE);
        mSearchView.setQueryHint("请输入搜索内容");
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit restarts from page 1 for the tab now selected.
                startSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return true;
    }

    public void startSearch(String query) {
        pageNumber = 1;
        // isRefush true makes the receiving fragment replace its rows. A currentUserCount of 0
        // lets the no-more-data check pass for any nonzero total.
        iSearchPresenter.search(query, pageNumber, searchType, true, 0);
    }

    public String getInputText() {
        return mSearchView.getQuery().toString();
    }

    public void moreUserList() {
        // Always a user search, whatever tab is selected, and its rows are appended. Example:
        // after a fresh search shows 30 rows, this requests page 2 and passes 30 for the presenter
        // to compare with totalRow.
        iSearchPresenter.search(getInputText(), ++pageNumber, 0, false, userFragment.getCurrentCount());

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tblayout = (TabLayout) findViewById(R.id.tb_top);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        tblayout.setupWithViewPager(vp_content, true);
        tblayout.post(new Runnable() {
            @Override
            public void run() {
                IndicatorLineUtil.setIndicator(tblayout, 40, 40);
            }
        });
        // The list order matches the tab titles and searchType: index 0 is users and index 1 is
        // videos.
        List<Fragment> list = new ArrayList<Fragment>();
        userFragment = new SearchUserFragment();
        list.add(userFragment);
        videoFragment = new SearchVideoFragment();
        list.add(videoFragment);
        QuickFragmentPageAdapter fp = new QuickFragmentPageAdapter(getSupportFragmentManager(), list, new String[]{"用户", "视频"});

        vp_content.setAdapter(fp);
        tblayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.d("选中的position:" + tab.getPosition());
                // Switching tabs reruns the current query for the new type. With an empty box
                // nothing is requested, and each fragment keeps what it loaded itself.
                searchType = tab.getPosition();
                if (!TextUtils.isEmpty(getInputText())){
                    startSearch(getInputText());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Results from the activity's presenter are routed to the fragment that shows them; both
     * fragments exist from onCreate onward.
     */
    @Override
    public void updateUserInfo(List<ReturnDataBean> userInfo, boolean isRefush) {
        userFragment.updateInfo(userInfo, isRefush);
    }

    @Override
    public void stopUserRefush() {
        userFragment.stopUserRefush();
    }

    @Override
    public void updateVideoList(boolean isRefush, VideoListEntry.DataBean data) {
        videoFragment.updateVideoList(isRefush, data);
    }

    @Override
    public void stopVideoRefush() {
        videoFragment.stopVideoRefush();
    }

    /**
     * Follow results are requested and received by the user fragment's own presenter, so this
     * activity's requests deliver nothing here.
     */
    @Override
    public void userMylikeList(List<MyLikeUserListBean> myLikeList, boolean isRefush) {

    }
}
