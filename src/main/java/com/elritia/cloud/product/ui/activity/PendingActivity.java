/*
 * Lists the signed-in user's published resources, fetched page by page from the res list endpoint
 * with state 2, online status 1 and the owner id read from stored preferences. The fields
 * pageNumber, allPages, date and type are the shared paging and filter state. The refresh,
 * load-more, type-menu and month-picker handlers each update that state and then call
 * initPendingListData. Every filter change or refresh resets pageNumber to 1 and clears the
 * no-more-data flag before requesting, so the first answer rebuilds the adapter and later pages
 * are appended to it. Tapping a row opens a web detail page chosen by the row's resource type.
 */
package com.elritia.cloud.product.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.PendingAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.PendingBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.PendingPresent;
import com.elritia.cloud.product.widget.ExpandMenuView;
import com.elritia.cloud.product.widget.SingleListFilterView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingActivity extends BaseActivity<PendingPresent> implements View.OnClickListener {
    private TextView tvTitle, tvBack, tvTime;
    private RecyclerView rvBought;
    private SmartRefreshLayout loadMore;
    /**
     * pageNumber is 1-based. allPages is the page total of the last answer, 0 for an empty one, so
     * it stays 0 until the first non-empty load.
     */
    private int allPages, pageNumber = 1, pageSize = 10;
    private PromptDialog dialog;
    private LinearLayout llEmpty;
    private PendingBean mPendingBean;
    private PendingAdapter mPendingAdapter;
    /**
     * sell comes from the launching intent and is only used in the title. date and type are the
     * active month and resource-type filters sent with every request; the month picker's cancel
     * button and the "全部" choice set them back to empty.
     */
    private String sell, date = "", type = "";
    private ExpandMenuView expandMenuNeed;
    /**
     * mTextNeeds holds the menu tab titles and needsType the labels offered in the type filter;
     * mViewArray holds the dropdown view for each tab, in the same order as the titles.
     */
    private ArrayList<String> mTextNeeds, needsType;
    private ArrayList<View> mViewArray;
    private SingleListFilterView needTypeView;
    /**
     * Holds only the items of the most recently received page, not every row shown.
     */
    private List<PendingBean.DataBean> pendingData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pending;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rvBought = (RecyclerView) findViewById(R.id.rv_bought);
        loadMore = (SmartRefreshLayout) findViewById(R.id.load_more);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        sell = getIntent().getStringExtra("sell");
        expandMenuNeed = (ExpandMenuView) findViewById(R.id.expandMenu_need);

        rvBought.setLayoutManager(new LinearLayoutManager(this));

        tvTitle.setText("已发布(" + sell + ")");

        tvBack.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        dialog = new PromptDialog(this);

        dataStatistics(this, "已发布");

        initNeedsList();

        // The first load asks for page 1 with both filters empty, before the refresh listener is
        // attached.
        initPendingListData(pageNumber, date, type);

        //加载更多和刷新
        loadMore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While allPages is 0 (nothing loaded yet, or an empty answer), load-more reports
                // no more data instead of requesting.
                if (pageNumber < allPages) {
                    pageNumber++;
                    refreshLayout.setNoMoreData(false);
                    //有数据，请求数据
                    initPendingListData(pageNumber, date, type);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Called in both branches right after the decision, so the footer spinner stops
                // without waiting for the request's answer.
                loadMore.finishLoadMore(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadMore.setNoMoreData(false);
                initPendingListData(pageNumber, date, type);
                // As with load-more, the refresh indicator closes as soon as the request is sent;
                // the loading dialog covers the wait.
                loadMore.finishRefresh(true);
            }
        });
    }

    //已发布列表数据
    private void initPendingListData(final int pageNumber, String months, String resType) {
        // The pageNumber parameter shadows the field and is final, so the callbacks below see the
        // page this request asked for even if the field changes before the answer arrives: if
        // load-more moved the field to 3 and a refresh then reset it to 1, a failed page-3 answer
        // leaves the field at 1.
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
                .params("keywords", "")
                .params("onlineStatus", "1")
                .params("resOnwer", AppSetting.Initial(context).getStringPreferences("userId"))
                .params("isRecommend", "")
                .params("days", "")
                .params("months", months)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog spans the whole request, and onFinish dismisses it
                        // after either success or error.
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
                            org.json.JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("returnCode");

                            // Rows are shown only when returnCode is 0 and count is positive. Any
                            // other answer, including an empty one, switches to the empty view and
                            // sets allPages to 0, so load-more stops asking.
                            if (code == 0 && jsonObject.getInt("count") > 0) {
                                rvBought.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);

                                // The body is parsed a second time, now with Gson into the typed
                                // bean, after the JSONObject checks pass.
                                mPendingBean = new Gson().fromJson(response.body(), PendingBean.class);
                                allPages = mPendingBean.getPages();

                                // Page 1 builds a fresh adapter, dropping rows from earlier
                                // filters. Later pages append to the existing adapter, which a
                                // page-1 answer has created before any load-more can run.
                                if (pageNumber == 1) {
                                    pendingData = mPendingBean.getData();
                                    bindAdapter(pendingData);
                                } else {
                                    pendingData = mPendingBean.getData();
                                    mPendingAdapter.addData(pendingData);
                                }
                            } else {
                                allPages = 0;
                                rvBought.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (pageNumber > 1 && PendingActivity.this.pageNumber == pageNumber) {
                            PendingActivity.this.pageNumber--;
                        }
                        showAlert("数据加载失败,请检查网络设置!");
                        rvBought.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Creates a new adapter over the given list, sets it on the RecyclerView and routes taps. The
     * click handler looks rows up by position in the list passed here. Resource types other than
     * the four handled open nothing.
     */
    private void bindAdapter(final List<PendingBean.DataBean> pendingData) {
        mPendingAdapter = new PendingAdapter(R.layout.item_pending, pendingData);
        rvBought.setAdapter(mPendingAdapter);

        //设置item监听
        mPendingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (pendingData.get(position).getResType()) {
                    case "product":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "ResourcesDetail?id=" + pendingData.get(position).getId());
                        break;
                    case "curriculum":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "resourcesonedang?resId=" + pendingData.get(position).getId());
                        break;
                    case "demand":
                        // Demand rows also pass their own state as demandStatus, while video rows
                        // send a fixed value instead.
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "demandetails?id=" + pendingData.get(position).getId() +
                                "&demandStatus=" + pendingData.get(position).getResState());
                        break;
                    case "video":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideoDetail?id=" + pendingData.get(position).getId() + "&demandStatus=62");
                        break;
                }
            }
        });
    }

    /**
     * Builds a one-tab dropdown menu holding a single SingleListFilterView; a selection there sets
     * type and reloads from page 1.
     */
    private void initNeedsList() {
        mTextNeeds = new ArrayList<>();
        mViewArray = new ArrayList<>();
        needsType = new ArrayList<>();

        mTextNeeds.clear();
        mViewArray.clear();
        needsType.clear();

        mTextNeeds.add("类型");

        needsType.add("全部");
        needsType.add("需求");
        needsType.add("产品");
        needsType.add("课程");
        needsType.add("短视频");

        needTypeView = new SingleListFilterView(this, needsType, "类型");
        mViewArray.add(needTypeView);
        expandMenuNeed.setValue(mTextNeeds, mViewArray);

        needTypeView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String val, int position) {
                expandMenuNeed.closeView();

                expandMenuNeed.setTitle(val, 0);

                pageNumber = 1;

                // Maps the shown label to the resType value sent to the server. A label not listed
                // here keeps the previous type.
                switch (val) {
                    case "全部":
                        type = "";
                        break;
                    case "产品":
                        type = "product";
                        break;
                    case "课程":
                        type = "curriculum";
                        break;
                    case "需求":
                        type = "demand";
                        break;
                    case "短视频":
                        type = "video";
                        break;
                }
                // Clears the no-more-data state so that load-more works again under the new
                // filter.
                loadMore.setNoMoreData(false);
                initPendingListData(pageNumber, date, type);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_time:
                chooseDate();
                break;
        }
    }

    //时间选择器
    private void chooseDate() {
        // The picker callback sets both the label and the month filter, then reloads from page 1
        // with the current type kept.
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label uses the yyyy-MM pattern and the months parameter uses yyyyMM, so the
                // two differ only by the dash.
                tvTime.setText(dateToString(date, "yyyy-MM"));
                pageNumber = 1;
                PendingActivity.this.date = dateToString(date, "yyyyMM");
                loadMore.setNoMoreData(false);
                initPendingListData(pageNumber, PendingActivity.this.date, type);
            }
        });
        //年月日时分秒
        boolean[] booleans = {true, true, false, false, false, false};
        // Outside taps do not cancel, so the picker closes either through confirm, which filters
        // by month, or through the cancel button, which clears the month.
        pvTime.setType(booleans).setSubmitText("确认").setCancelText("查询全部").setTitleSize(20).setOutSideCancelable(false).isCyclic(false).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel acts as "query all": it drops the month filter, restores the
                        // prompt text and reloads with the current type.
                        date = "";
                        pageNumber = 1;
                        tvTime.setText("按时间筛选");
                        loadMore.setNoMoreData(false);
                        initPendingListData(pageNumber, date, type);
                    }
                })
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false)//是否以对话框的方式展示
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))//必须是一个ViewGroup
                .build().show();
    }


    /**
     * Formats the date with the caller's pattern, using a new SimpleDateFormat on each call in the
     * default locale.
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToString(Date date, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.format(date);
    }
}
