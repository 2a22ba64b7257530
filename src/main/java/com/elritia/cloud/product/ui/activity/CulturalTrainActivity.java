/*
 * Lists the user's own curriculum resources in a two-column grid, split into pages and filtered by
 * online status. Pull-to-refresh, load-more, the filter radio group, onResume and a successful
 * status toggle all call initCultureList with the shared fields firstStatus and pageNumber. Every
 * trigger except load-more resets pageNumber to 1 first. A page-1 response replaces the adapter,
 * and later pages are appended to it. Tapping an item's child view toggles its status through
 * makeResOnline, and tapping the item or the add button opens CultureAddActivity.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 艺堂好课
 */

public class CulturalTrainActivity extends BaseActivity<CulturalTrainPresent> implements View.OnClickListener {

    private TextView tvTitle, tvBack, tvAdd;
    private RadioGroup rgCulture;
    private RecyclerView rvCultureList;
    private CultureListAdapter mCultureListAdapter;
    /**
     * Holds the page-1 data given to the adapter; both click handlers look up the tapped position
     * in this list.
     */
    private List<CultureListBean.DataBean> culturetList = new ArrayList<>();
    /**
     * Holds only the most recently loaded extra page before it is appended to the adapter.
     */
    private List<CultureListBean.DataBean> moreCulturetList = new ArrayList<>();
    private RelativeLayout rlEmptyList;
    private SmartRefreshLayout loadMore;

    /**
     * The 1-based page last requested; load-more raises it and every other reload sets it back to
     * 1.
     */
    private int pageNumber = 1;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, so an
     * early load-more only shows the toast.
     */
    private int allPages;
    /**
     * Sent as onlineStatus: "" for all, "1" for online, "0" for offline, chosen by the radio
     * group.
     */
    private String firstStatus = "";

    private PromptDialog dialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only wires views and listeners; the first fetch comes from onResume, which runs after
        // creation.
        initView();

    }

    private void initView() {
        rlEmptyList = (RelativeLayout) findViewById(R.id.rl_empty_list);
        tvTitle = findViewById(R.id.tv_title);
        tvBack = findViewById(R.id.tv_back);
        tvAdd = findViewById(R.id.tv_add);
        rgCulture = findViewById(R.id.rg_culture);
        rvCultureList = findViewById(R.id.rv_culture_list);
        loadMore = findViewById(R.id.load_more);
        dialog = new PromptDialog(context);
        tvTitle.setText("艺堂好课");
        tvBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        dataStatistics(this, "艺堂好课列表");

        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With 3 pages, successive pulls request pages 2 and 3, and the next pull shows
                // "没有更多了" instead of a request.
                if (pageNumber < allPages) {
                    pageNumber++;
                    initCultureList(firstStatus, pageNumber);

                }else{
                    getvDelegate().toastShort("没有更多了");
                }
                // The footer closes after 1.5 s whether or not the request has finished.
                loadMore.finishLoadMore(1500);


            }
        });

        loadMore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber =1;
                initCultureList(firstStatus, pageNumber);

                // Like load-more, the refresh header is closed on a timer rather than when the
                // response arrives.
                refreshLayout.finishRefresh(1500);
            }
        });

        rgCulture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons leave the previous filter in place but still
                // reload from page 1.
                switch (checkedId) {
                    case R.id.rb_all:
                        firstStatus = "";
                        break;
                    case R.id.rb_had:
                        firstStatus = "1";
                        break;
                    case R.id.rb_no:
                        firstStatus = "0";
                        break;
                }
                // The filter changes which pages exist, so paging restarts before the request.
                pageNumber = 1;
                initCultureList(firstStatus, pageNumber);

            }
        });




    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and each time the activity returns to the front, such as after
        // CultureAddActivity, so the list is fetched again from page 1.
        pageNumber=1;
        initCultureList(firstStatus, pageNumber);
    }

    /**
     * The parameter shadows the field, so the callbacks below compare against the page that this
     * request asked for.
     */
    private void initCultureList(String status, int pageNumber) {
        // Posts pageSize 10 with the stored userId as resOnwer and the stored token as the
        // LY_TOKEN header.
        OkGo.<String>post(Api.getServerUrl() + "api/res/v1/list")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("resType", "curriculum")
                .params("onlineStatus", status)//课程状态   上架	1|下架	0
                .params("pageSize", 10)
                .params("pageNumber", pageNumber)
                .params("resOnwer", AppSetting.Initial(context).getStringPreferences("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        dialog.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Needs both returnCode 0 and a positive count; anything else shows
                            // the empty view, and a JSONException only prints its stack trace and
                            // leaves the views as they are.
                            if (jsonObject.getInt("returnCode") == 0 && jsonObject.getInt("count") > 0) {
                                rlEmptyList.setVisibility(View.GONE);
                                loadMore.setVisibility(View.VISIBLE);
                                rvCultureList.setVisibility(View.VISIBLE);

                                CultureListBean bean = new Gson().fromJson(response.body(), CultureListBean.class);
                                // Refreshed on every success, so a filter change also updates the
                                // load-more limit.
                                allPages = bean.getPages();

                                // Page 1 replaces the list and builds a new layout manager and
                                // adapter; later pages reuse the adapter created by an earlier
                                // page-1 success.
                                if (pageNumber == 1) {
                                    culturetList.clear();
                                    moreCulturetList.clear();

                                    culturetList = bean.getData();
                                    //设置网格布局
                                    rvCultureList.setLayoutManager(new GridLayoutManager(CulturalTrainActivity.this, 2));
                                    mCultureListAdapter = new CultureListAdapter(R.layout.item_culture, culturetList);
                                    rvCultureList.setAdapter(mCultureListAdapter);
                                } else {
                                    moreCulturetList = bean.getData();
                                    mCultureListAdapter.addData(moreCulturetList);
                                }


                                // Both listeners are set again after each success. A child click
                                // sends the opposite status: an item whose status is "0" requests
                                // "1", and any other value requests "0".
                                mCultureListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        /**
                                         * resId
                                         * status 1上架 0下架
                                         */
                                        if (culturetList.get(position).getOnlineStatus().equals("0")) {
                                            makeResOnline(culturetList.get(position).getId(), "1");
                                        } else {
                                            makeResOnline(culturetList.get(position).getId(), "0");

                                        }

                                    }
                                });

                                mCultureListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The id and resState are turned into strings by
                                        // concatenation, and all three extras go to
                                        // CultureAddActivity as strings.
                                        String onlinestatus = culturetList.get(position).getOnlineStatus();
                                        String id = culturetList.get(position).getId() + "";
                                        String resState = culturetList.get(position).getResState() + "";
                                        Intent intent = new Intent(CulturalTrainActivity.this, CultureAddActivity.class);
                                        intent.putExtra("onlineStatus", onlinestatus);
                                        intent.putExtra("resId", id);
                                        intent.putExtra("resState", resState);
                                        startActivity(intent);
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
                        // Runs after success or error, so the loading dialog shown in onStart is
                        // always closed.
                        dialog.dismissImmediately();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (pageNumber > 1 && CulturalTrainActivity.this.pageNumber == pageNumber) {
                            // The equality check skips the rollback when a refresh, filter change
                            // or resume has already reset pageNumber during the request.
                            CulturalTrainActivity.this.pageNumber--;
                        }
                    }
                });
    }

    /**
     * Hiding the refresh layout also removes the pull gestures until a filter change or a resume
     * loads data again.
     */
    private void showEmpty() {
        rlEmptyList.setVisibility(View.VISIBLE);
        loadMore.setVisibility(View.GONE);
        rvCultureList.setVisibility(View.GONE);
    }

    /**
     * status "1" puts the resource online and "0" takes it offline. On success the list is fetched
     * again with the current filter from page 1.
     */
    private void makeResOnline(int resId, String status) {
        // Sends a GET with the resource id and the requested status, using the same stored token
        // header.
        OkGo.<String>get(Api.getServerUrl() + "api/res/online")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("id", resId)
                .params("status", status)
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
                            getvDelegate().toastShort("操作失败");
                            return;
                        }
                        // The toast reflects the status that was requested, not one read back from
                        // the response.
                        if (status.equals("0")) {
                            getvDelegate().toastShort("下架成功");
                        } else {
                            getvDelegate().toastShort("上架成功");
                        }
                        // Reloads from page 1 under the current filter so the toggled item shows
                        // its new state.
                        pageNumber = 1;
                        initCultureList(firstStatus,pageNumber);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                //新增状态
                Intent intent = new Intent(this, CultureAddActivity.class);
                // Empty strings for all three extras mark a new entry, unlike the item click,
                // which passes the tapped item's values.
                intent.putExtra("onlineStatus", "");
                intent.putExtra("resId", "");
                intent.putExtra("resState", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout containing the title bar, radio group, refresh layout, grid and empty view looked
        // up in initView.
        return R.layout.layout_culture_train;
    }

}
