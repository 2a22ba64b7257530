package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.droidlover.cloud.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.DemandSearchAdapter;
import com.elritia.cloud.product.adapter.SearchAdapter;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.SearchListBean;
import com.elritia.cloud.product.net.Api;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keyword search over the published resources, ten per page, optionally of one type. Demands
 * are listed with DemandSearchAdapter, everything else in SearchAdapter's two-column grid; a tap
 * opens the result's H5 page.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private RecyclerView rvSearch;
    private SmartRefreshLayout loadMore;
    private LinearLayout llEmpty;
    private PromptDialog dialog;
    /**
     * keywords is the last searched text; an empty resType means every type.
     */
    private String keywords = "", resType = "";
    private int allPages, pageNumber = 1, pageSize = 10;
    private BaseQuickAdapter<SearchListBean.DataBean, BaseViewHolder> mAdapter;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(SearchActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("搜索");
        etSearch = findViewById(R.id.et_search);
        rvSearch = findViewById(R.id.rv_search);
        loadMore = findViewById(R.id.load_more);
        llEmpty = findViewById(R.id.ll_empty);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        dialog = new PromptDialog(this);
        dataStatistics(this, "搜索页面");

        ((RadioGroup) findViewById(R.id.rg_search_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_search_all:
                        resType = "";
                        break;
                    case R.id.rb_search_product:
                        resType = "product";
                        break;
                    case R.id.rb_search_demand:
                        resType = "demand";
                        break;
                    case R.id.rb_search_curriculum:
                        resType = "curriculum";
                        break;
                    case R.id.rb_search_video:
                        resType = "video";
                        break;
                }
                // A type change repeats the last search; before any search there is nothing to repeat.
                if (!TextUtils.isEmpty(keywords)) {
                    pageNumber = 1;
                    loadMore.setNoMoreData(false);
                    search();
                }
            }
        });

        loadMore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageNumber < allPages) {
                    pageNumber++;
                    search();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                loadMore.finishLoadMore(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(keywords)) {
                    pageNumber = 1;
                    loadMore.setNoMoreData(false);
                    search();
                }
                loadMore.finishRefresh(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    showAlert("请输入搜索关键词");
                    return;
                }
                keywords = etSearch.getText().toString().trim();
                pageNumber = 1;
                loadMore.setNoMoreData(false);
                search();
                break;
        }
    }

    private void search() {
        OkGo.<String>post(Api.getServerUrl() + "api/res/v1/list")
                .params("catId", "")
                .params("state", "2")
                .params("demandState", "")
                .params("resPlate", "")
                .params("resType", resType)
                .params("order", "")
                .params("orderFlag", "")
                .params("pageSize", pageSize)
                .params("pageNumber", pageNumber)
                .params("keywords", keywords)
                .params("onlineStatus", "1")
                .params("resOnwer", "")
                .params("isRecommend", "")
                .params("days", "")
                .params("months", "")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        dialog.showLoading("请稍等");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.dismissImmediately();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("returnCode") == 0 && jsonObject.getInt("count") > 0) {
                                rvSearch.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                SearchListBean bean = new Gson().fromJson(response.body(), SearchListBean.class);
                                allPages = bean.getPages();
                                if (pageNumber == 1) {
                                    bindAdapter(bean.getData());
                                } else {
                                    mAdapter.addData(bean.getData());
                                }
                            } else if (pageNumber == 1) {
                                rvSearch.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showAlert("数据加载失败,请检查网络设置!");
                    }
                });
    }

    private void bindAdapter(List<SearchListBean.DataBean> data) {
        if (resType.equals("demand")) {
            mAdapter = new DemandSearchAdapter(R.layout.item_demand_search, data);
            rvSearch.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mAdapter = new SearchAdapter(R.layout.common_item, data, resType);
            rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rvSearch.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchListBean.DataBean item = mAdapter.getData().get(position);
                // The detail page depends on the result's own type; other types open nothing.
                switch (item.getResType()) {
                    case "product":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "ResourcesDetail?id=" + item.getId());
                        break;
                    case "curriculum":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "resourcesonedang?resId=" + item.getId());
                        break;
                    case "demand":
                        // resState is untyped in the bean, so Gson reads a number as a Double; the page
                        // wants "2", not "2.0".
                        Object state = item.getResState() instanceof Double ? (Object) ((Double) item.getResState()).intValue() : item.getResState();
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "demandetails?id=" + item.getId() + "&demandStatus=" + state);
                        break;
                    case "video":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideoDetail?id=" + item.getId() + "&demandStatus=62");
                        break;
                }
            }
        });
    }
}
