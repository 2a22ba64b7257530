/*
 * Shows the current user's short videos in a two-column grid, fetched from the server page by
 * page, with a filter radio group, pull-to-refresh, load-more and a per-item online/offline
 * toggle. Every load goes through initVideoList, which receives pageNumber and the filter fields
 * firstStatus and resState that the listeners set beforehand. A page-1 response replaces the
 * adapter, and later pages are appended to it. allPages, taken from each successful response,
 * limits load-more. Toggling an item calls makeResOnline, which reloads page 1 with the current
 * filter on success, and the add button opens the recording screen.
 */
package com.elritia.cloud.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.CultureListAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.CultureListBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.CulturalTrainPresent;
import com.elritia.cloud.product.shortvideo.mainui.ShortVideoMainActivity;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;
import com.elritia.cloud.product.shortvideo.videorecord.VideoShootingActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoListActivity extends BaseActivity<CulturalTrainPresent> implements View.OnClickListener {
    private TextView tvTitle, tvAdd;
    private TextView tvBack;
    private RadioGroup rgCulture;
    private RecyclerView rvCultureList;
    private PromptDialog dialog;
    private SmartRefreshLayout loadMore;
    private RelativeLayout rlEmptyList;

    private CultureListAdapter mCultureListAdapter;
    /**
     * Holds the first page's rows and is the list the click listeners index by position; each
     * page-1 load replaces it with a new list.
     */
    private List<CultureListBean.DataBean> CulturetList = new ArrayList<>();
    /**
     * Holds only the rows of the latest page after the first, which are handed to the adapter to
     * append.
     */
    private List<CultureListBean.DataBean> moreCulturetList = new ArrayList<>();

    /**
     * 1-based index of the last requested page; load-more, refresh, filter changes, status toggles
     * and the error rollback all change it.
     */
    private int pageNumber = 1;
    /**
     * Page count from the latest successful response; it stays 0 until then, so a load-more before
     * the first load only shows the no-more toast.
     */
    private int allPages;
    /**
     * Set together by the radio group and passed on every reload; both empty means the unfiltered
     * view.
     */
    private String firstStatus = "";
    private String resState = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {

        tvTitle = findViewById(R.id.tv_title);
        tvBack = findViewById(R.id.tv_back);
        tvAdd = findViewById(R.id.tv_add);
        rgCulture = findViewById(R.id.rg_culture);
        rvCultureList = findViewById(R.id.rv_culture_list);
        loadMore = findViewById(R.id.load_more);
        dialog = new PromptDialog(context);
        rlEmptyList = findViewById(R.id.rl_empty_list);

        tvTitle.setText("短视频");

        tvBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        // First load asks for page 1 with empty filters, matching the initial field values.
        initVideoList("", pageNumber, resState);

        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages are requested only up to allPages: with allPages 3 and pageNumber 3, the
                // toast shows and no request is made.
                if (pageNumber < allPages) {
                    pageNumber = pageNumber + 1;
                    initVideoList(firstStatus, pageNumber, resState);
                } else {
                    getvDelegate().toastShort("没有更多了");
                }
                // Ends the loading indicator at once rather than when the request returns.
                loadMore.finishLoadMore();
            }
        });

        loadMore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the response replaces the list instead of
                // appending to it.
                pageNumber = 1;
                initVideoList(firstStatus, pageNumber, resState);
                // Keeps the refresh indicator for 1500 ms regardless of how long the request
                // takes.
                refreshlayout.finishRefresh(1500);
            }
        });

        rgCulture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id not listed here leaves both filters as they were, but the list is still
                // reloaded below.
                switch (checkedId) {
                    case R.id.rb_all:
                        firstStatus = "";
                        resState = "";
                        break;
                    case R.id.rb_no:
                        firstStatus = "0";
                        resState = "";
                        break;
                    case R.id.rb_had:
                        firstStatus = "1";
                        resState = "2";
                        break;
                }
                // A new filter starts from page 1 so the old filter's rows are replaced rather
                // than extended.
                pageNumber = 1;
                initVideoList(firstStatus, pageNumber, resState);
            }
        });
        dataStatistics(this, "短视频列表页面");
    }

    /**
     * Sends one request for a page of ten video rows belonging to the stored user; the work
     * happens asynchronously, and all screen and field updates occur in the callbacks.
     */
    private void initVideoList(String onlineStatus, int pageNnumber, String mresState) {
        // 获取短视频
        OkGo.<String>post(Api.getServerUrl() + "api/res/v1/list")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("resType", "video")
                .params("onlineStatus", onlineStatus)
                .params("pageSize", 10)
                .params("resOnwer", AppSetting.Initial(context).getStringPreferences("userId"))
                .params("userId", AppSetting.Initial(context).getStringPreferences("userId"))
                .params("pageNumber", pageNnumber)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        dialog.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A nonzero returnCode or a count of 0 switches to the empty view; a
                            // body missing either key throws JSONException, which is only printed,
                            // so the screen keeps its previous state.
                            if (jsonObject.getInt("returnCode") == 0 && jsonObject.getInt("count") > 0) {
                                rlEmptyList.setVisibility(View.GONE);
                                loadMore.setVisibility(View.VISIBLE);
                                rvCultureList.setVisibility(View.VISIBLE);

                                CultureListBean mCultureListBean = new Gson().fromJson(response.body(), CultureListBean.class);

                                // Refreshed on every successful load, so load-more follows the
                                // latest total.
                                allPages = mCultureListBean.getPages();

                                // Tests the page that was requested, not the field, so each
                                // response is placed according to its own request.
                                if (pageNnumber == 1) {
                                    CulturetList = mCultureListBean.getData();

                                    // Page 1 installs a fresh layout manager and adapter, dropping
                                    // all earlier rows.
                                    rvCultureList.setLayoutManager(new GridLayoutManager(ShortVideoListActivity.this, 2));
                                    mCultureListAdapter = new CultureListAdapter(R.layout.item_culture, CulturetList);

                                    rvCultureList.setAdapter(mCultureListAdapter);
                                } else {
                                    moreCulturetList = mCultureListBean.getData();
                                    mCultureListAdapter.addData(moreCulturetList);
                                }

                                // Both listeners are set again after every successful load, on
                                // whichever adapter the latest page-1 load created.
                                mCultureListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                        // Flips the status: an item whose status is "0" is
                                        // requested as "1", and any other value is requested as
                                        // "0".
                                        if (CulturetList.get(position).getOnlineStatus().equals("0")) {
                                            makeResOnline(CulturetList.get(position).getId(), "1");
                                        } else {
                                            makeResOnline(CulturetList.get(position).getId(), "0");
                                        }
                                    }
                                });

                                mCultureListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Opens the detail page for the tapped row's id in a web
                                        // view.
                                        WebViewActivity.launch(ShortVideoListActivity.this, Api.H5_BASE_URL + "shortvideoDetail?id=" + CulturetList.get(position).getId() + "&resPlate=62");
                                    }
                                });
                            } else {
                                showEmpty();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.dismissImmediately();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (pageNnumber > 1 && pageNumber == pageNnumber) {
                            pageNumber--;
                        }
                    }


                });
    }

    /**
     * Hides the refresh layout along with the list, so they become visible again only when a later
     * load, such as one triggered by a filter change, returns items.
     */
    private void showEmpty() {
        rlEmptyList.setVisibility(View.VISIBLE);
        loadMore.setVisibility(View.GONE);
        rvCultureList.setVisibility(View.GONE);
    }

    /**
     * Starts the main short-video screen with the given list as an extra; the cast requires the
     * runtime list to be Serializable, or it throws ClassCastException.
     */
    public void setVideoList(List<TCVideoInfo> videoList, boolean isDraft) {
        final Intent intent = new Intent(this, ShortVideoMainActivity.class);
        intent.putExtra("txlive_info_list", (Serializable) videoList);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_culture_train;
    }

    /**
     * 上/下架接口
     *
     * @param id
     * @param onlineStatus
     */
    private void makeResOnline(int id, final String onlineStatus) {
        // Sends the id and the requested status as query parameters, along with the stored token.
        OkGo.<String>get(Api.getServerUrl() + "api/res/online")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("id", id)
                .params("status", onlineStatus)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(Response<String> response) {
                        // An error code in the body shows the server's message and leaves the
                        // list as it is; otherwise the toast follows the requested status.
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("returnCode") != 0) {
                                getvDelegate().toastShort(object.getString("returnMsg"));
                                return;
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks returnCode ends here without
                            // reloading.
                            getvDelegate().toastShort("操作失败");
                            return;
                        }
                        if (onlineStatus.equals("0")) {
                            getvDelegate().toastShort("下架成功");
                        } else {
                            getvDelegate().toastShort("上架成功");
                        }
                        // Reloads with the current filter from page 1 so the item shows its new
                        // status.
                        pageNumber = 1;
                        initVideoList(firstStatus, pageNumber, resState);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Back closes this screen; add opens video shooting and leaves this screen on the back
        // stack.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(ShortVideoListActivity.this, VideoShootingActivity.class));
                break;
        }
    }
}
