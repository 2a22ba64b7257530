/*
 * Shows the buyer's order list from a paged server endpoint, which can be filtered by order type,
 * status and month. initData calls initView, which binds the views, builds the two filter menus,
 * sends the first request and registers the refresh and load-more listener. Every filter change
 * and every refresh sets pageNumber to 1, re-enables loading more and calls initBoughtListData
 * with the current date, type, state and resType fields. In the response, page 1 builds a new
 * adapter and later pages are appended, while allPages decides whether load-more asks again.
 * Tapping a row opens a web page chosen by the first order line's order type and resource type.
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

import cn.droidlover.cloud.log.XLog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.BoughtDataAdapter;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.BoughtBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.BoughtPresent;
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

public class BoughtActivity extends BaseActivity<BoughtPresent> implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvTime;
    private RecyclerView rvBought;
    /**
     * Month filter in yyyyMM form, sent as "months"; an empty string means no month is applied.
     */
    private String date = "";
    private LinearLayout llEmpty;
    private SmartRefreshLayout loadMore;
    /**
     * Sent as "orderType": empty for all types, "1" or "2" once a type filter has been chosen.
     */
    private String type = "";
    /**
     * Sent as "orderStatus": the code of the chosen status label, or empty for all statuses.
     */
    private String state = "";
    private PromptDialog dialog;
    /**
     * 1-based page of the most recent request, given back when a load-more fails. It is reset to
     * 1 by refresh and by every filter change.
     */
    private int pageNumber = 1;
    /**
     * Fixed row count asked for on every request.
     */
    private int pageSize = 10;
    /**
     * Page total from the last successful response, set to 0 when a query has no rows. It starts
     * at 0, so a load-more before the first answer reports no more data.
     */
    private int allPages;
    private List<BoughtBean.DataBean> boughtData = new ArrayList<>();
    private BoughtDataAdapter mBoughtDataAdapter;
    private BoughtBean mBoughtBean;
    private SingleListFilterView needTypeView;
    private SingleListFilterView statusTypeView;
    private ArrayList<View> mViewArray;
    private ArrayList<View> mStatusViewArray;
    private ArrayList<String> mTextNeeds, needsType, statusType;
    private ArrayList<String> mTextStatus;
    private ExpandMenuView expandMenuNeed, expandMenuStatus;
    /**
     * Sent as "resType". It splits orderType "1" into the product and course options.
     */
    private String resType = "";
    /**
     * Count passed in the "buy" extra and shown in the title; if the extra is absent, string
     * concatenation prints "null".
     */
    private String buy;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvBack = findViewById(R.id.tv_back);
        tvTime = findViewById(R.id.tv_time);
        rvBought = findViewById(R.id.rv_bought);
        llEmpty = findViewById(R.id.ll_empty);
        loadMore = findViewById(R.id.load_more);
        dialog = new PromptDialog(this);
        expandMenuNeed = findViewById(R.id.expandMenu_need);
        expandMenuStatus = findViewById(R.id.expandMenu_status);
        rvBought.setLayoutManager(new LinearLayoutManager(this));
        buy = getIntent().getStringExtra("buy");
        tvTitle.setText("已购买" + "(" + buy + ")");
        tvBack.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        dataStatistics(this, "已购买");
        initNeedsList();
        initStatusList();
        // The first load uses page 1 with every filter empty.
        initBoughtListData(pageNumber, date, type, state, resType);
        loadMore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // With allPages 3, pulls ask for page 2 and then page 3; at page 3 the footer
                // switches to no-more-data.
                if (pageNumber < allPages) {
                    pageNumber++;
                    loadMore.setNoMoreData(false);
                    initBoughtListData(pageNumber, date, type, state, resType);
                } else {
                    refresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
                // The footer closes at once without waiting for the reply; the loading dialog
                // covers the wait instead.
                loadMore.finishLoadMore(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh keeps every current filter and only restarts paging, so the reply
                // replaces the list rather than extending it.
                pageNumber = 1;
                loadMore.setNoMoreData(false);
                initBoughtListData(pageNumber, date, type, state, resType);
                loadMore.finishRefresh(true);

            }
        });
    }

    /**
     * Posts the filters as form fields, with the unused query fields sent as empty strings, and
     * returns before the reply arrives. The final pageNumber parameter hides the field, so the
     * callbacks know which page this request asked for and can compare it with the field's current
     * value.
     */
    private void initBoughtListData(final int pageNumber, String months, String type, String orderStatus, String resType) {
        OkGo.<String>post(Api.getServerUrl() + "api/trade/v1/orderList")
                .params("requestInitiator", "buyer")
                .params("isDel", "")
                .params("tradeId", "")
                .params("itemTitle", "")
                .params("orderType", type)
                .params("waitRate", "")
                .params("buyRate", "")
                .params("orderStatus", orderStatus)
                .params("queryStartTime", "")
                .params("queryEndTime", "")
                .params("pageSize", pageSize)
                .params("pageNumber", pageNumber)
                .params("resType", resType)
                .params("months", months)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog shown here is closed in onFinish, which OkGo calls after
                        // either success or error.
                        dialog.showLoading("请稍等");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.dismissImmediately();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("已购买数据" + response.body());
                        XLog.e("当前页码" + pageNumber);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Rows are shown only when returnCode is 0 and count is above 0; any
                            // other reply shows the empty view. The body is read once as a
                            // JSONObject for this check and then mapped again by Gson into
                            // BoughtBean.
                            if (jsonObject.getInt("returnCode") == 0 && jsonObject.getInt("count") > 0) {
                                rvBought.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                mBoughtBean = new Gson().fromJson(response.body(), BoughtBean.class);
                                allPages = mBoughtBean.getPages();
                                // Page 1 replaces the adapter through bindAdapter, and later pages
                                // go through addData. This only works when page 1 has arrived
                                // first, because the adapter does not exist until then.
                                if (pageNumber == 1) {
                                    boughtData = mBoughtBean.getData();
                                    bindAdapter(boughtData);
                                } else {
                                    boughtData = mBoughtBean.getData();
                                    mBoughtDataAdapter.addData(boughtData);
                                }
                            } else {
                                // No pages for this query, so load-more asks for none.
                                allPages = 0;
                                rvBought.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the list and empty
                            // view keep their previous visibility.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (pageNumber > 1 && BoughtActivity.this.pageNumber == pageNumber) {
                            BoughtActivity.this.pageNumber--;
                        }
                        showAlert("数据加载失败,请检查网络设置!");
                        // The empty view replaces the list after any failure, even when earlier
                        // pages were already shown.
                        rvBought.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                });
        boughtData = new ArrayList<>();
        boughtData.clear();
    }

    /**
     * Builds the type menu: one tab titled 类型 holding a single-choice list of four labels.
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
        needsType.add("产品");
        needsType.add("需求");
        needsType.add("课程");
        needTypeView = new SingleListFilterView(this, needsType, "类型");
        mViewArray.add(needTypeView);
        expandMenuNeed.setValue(mTextNeeds, mViewArray);
        needTypeView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int position) {
                expandMenuNeed.closeView();
                // The chosen label replaces the title of tab 0, the only tab in this menu.
                expandMenuNeed.setTitle(showText, 0);
                pageNumber = 1;
                // The label text selects the codes. The product and course options both send type
                // "1" and differ only in resType, while the demand option sends "2" with no
                // resType. A label missing from these cases falls to default and keeps the
                // previous codes.
                switch (showText) {
                    case "全部":
                        type = "";
                        resType = "";
                        break;
                    case "产品":
                        type = "1";
                        resType = "product";
                        break;
                    case "需求":
                        type = "2";
                        resType = "";
                        break;
                    case "课程":
                        type = "1";
                        resType = "curriculum";
                        break;
                    default:
                        break;
                }
                // Re-enables load-more in case an earlier last page turned it off, since the new
                // query starts from page 1 again.
                loadMore.setNoMoreData(false);
                initBoughtListData(pageNumber, date, type, state, resType);
            }
        });
    }

    /**
     * Builds the status menu the same way, with five labels, each matched below to an orderStatus
     * code.
     */
    private void initStatusList() {
        mTextStatus = new ArrayList<>();
        mStatusViewArray = new ArrayList<>();
        statusType = new ArrayList<>();
        mTextStatus.clear();
        mStatusViewArray.clear();
        statusType.clear();
        mTextStatus.add("状态");
        statusType.add("全部");
        statusType.add("待发货");
        statusType.add("已发货");
        statusType.add("交易完成");
        statusType.add("等待卖家收货");
        statusTypeView = new SingleListFilterView(this, statusType, "状态");
        mStatusViewArray.add(statusTypeView);
        expandMenuStatus.setValue(mTextStatus, mStatusViewArray);
        statusTypeView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int position) {
                expandMenuStatus.closeView();
                expandMenuStatus.setTitle(showText, 0);
                pageNumber = 1;
                // Only state changes here. The type and month filters already set are kept, so all
                // three filters combine in the request.
                switch (showText) {
                    case "全部":
                        state = "";
                        break;
                    case "待发货":
                        state = "7";
                        break;
                    case "已发货":
                        state = "9";
                        break;
                    case "交易完成":
                        state = "10";
                        break;
                    case "等待卖家收货":
                        state = "15";
                        break;
                    default:
                        break;
                }
                loadMore.setNoMoreData(false);
                initBoughtListData(pageNumber, date, type, state, resType);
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

    /**
     * Opens a year-and-month picker over this window's content view. Confirming applies the chosen
     * month, and the cancel button clears the month filter and reloads.
     */
    private void chooseDate() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(dateToString(date, "yyyy-MM"));
                pageNumber = 1;
                // The label shows the month as yyyy-MM, while the request gets the same month as
                // yyyyMM with no separator.
                BoughtActivity.this.date = dateToString(date, "yyyyMM");
                loadMore.setNoMoreData(false);
                initBoughtListData(pageNumber, BoughtActivity.this.date, type, state, resType);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setSubmitText("确认")
                .setCancelText("查询全部")
                .setTitleSize(20)
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here cancel does more than close the picker: it drops the month filter,
                        // resets the label and reloads from page 1.
                        date = "";
                        pageNumber = 1;
                        tvTime.setText("按时间筛选");
                        loadMore.setNoMoreData(false);
                        initBoughtListData(pageNumber, date, type, state, resType);
                    }
                })
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvTime.show();
    }

    @SuppressLint("SimpleDateFormat")
    public static String dateToString(Date time, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.format(time);
    }

    /**
     * Creates a new adapter for each page-1 result. The click listener reads rows from the list
     * passed in here, not from the field.
     */
    private void bindAdapter(final List<BoughtBean.DataBean> boughtData) {
        mBoughtDataAdapter = new BoughtDataAdapter(R.layout.item_bought, boughtData);
        rvBought.setAdapter(mBoughtDataAdapter);
        mBoughtDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first order line decides the target. Order type 1 picks the product or
                // course page by resType, order type 2 opens the demand page with that line's
                // order status, and any other type does nothing.
                switch (boughtData.get(position).getTradeSoOrderLineModels().get(0).getOrderType()) {
                    case 1:
                        // A type-1 line whose resType is neither value opens no page.
                        if (boughtData.get(position).getTradeSoOrderLineModels().get(0).getResType().equals("product")) {
                            WebViewActivity.launch(context,
                                    Api.H5_BASE_URL + "ResourcesDetail?id=" + boughtData.get(position).getTradeSoOrderLineModels().get(0).getItemId());
                        } else if (boughtData.get(position).getTradeSoOrderLineModels().get(0).getResType().equals("curriculum")) {
                            WebViewActivity.launch(context,
                                    Api.H5_BASE_URL + "resourcesonedang?resId=" + boughtData.get(position).getTradeSoOrderLineModels().get(0).getItemId());
                        }
                        break;
                    case 2:
                        WebViewActivity.launch(context,
                                Api.H5_BASE_URL + "demandetails?id=" + boughtData.get(position).getTradeSoOrderLineModels().get(0).getItemId() + "&demandStatus=" + boughtData.get(position).getTradeSoOrderLineModels().get(0).getOrderStatus());
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bought;
    }
}
