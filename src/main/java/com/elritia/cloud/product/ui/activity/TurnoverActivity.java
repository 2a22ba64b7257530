/*
 * Shows a user's trade amounts as a three-part pie chart and a paged order list, both filtered by
 * a buyer/seller choice and an optional month. The side dropdown, the month picker's confirm and
 * cancel buttons, and pull-to-refresh each reset pageNumber to 1 and re-issue both requests using
 * the shared fields months and requestInitiator. The list response sets allPages, which load-more
 * reads to decide whether to request the next page; page 1 replaces the adapter and later pages
 * append to it. The chart response fills six amount fields and draws the three belonging to the
 * side that was current when the request was made.
 */
package com.elritia.cloud.product.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.TurnoverDataAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.ChartBean;
import com.elritia.cloud.product.model.TurnoverBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.TurnoverPresent;
import com.elritia.cloud.product.utils.MPChartUtils;
import com.elritia.cloud.product.utils.ScreenUtils;
import com.elritia.cloud.product.widget.ExpandMenuView;
import com.elritia.cloud.product.widget.MyPieChart;
import com.elritia.cloud.product.widget.MyScrollview;
import com.elritia.cloud.product.widget.SingleListFilterView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易金额统计
 */
public class TurnoverActivity extends BaseActivity<TurnoverPresent> implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvBack;
    private CardView cardLayout;
    private TextView tvDate;
    private ExpandMenuView expandMenuNeed;
    private SmartRefreshLayout loadMore;
    private LinearLayout llEmpty;
    private MyScrollview scroll;
    private MyPieChart pieChart;
    private RecyclerView rvTurnover;
    private SingleListFilterView needTypeView;
    /**
     * mTextNeeds and mViewArray are paired by index for ExpandMenuView.setValue, giving tab 0 its
     * title and its filter view; this screen builds a single tab.
     */
    private ArrayList<View> mViewArray;
    private ArrayList<String> mTextNeeds;
    /**
     * Options shown in the filter; getValue matches their exact text to choose requestInitiator,
     * so renaming an option means changing that switch too.
     */
    private ArrayList<String> needsType;
    private TurnoverDataAdapter mTurnoverDataAdapter;

    /**
     * 1-based index of the last page requested; reset to 1 on every filter change or refresh,
     * raised by load-more before its request, and lowered again in onError when that later page
     * fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Page total from the last list response; it starts at 0 and is set to 0 after an empty or
     * unsuccessful result, so load-more then ends with no more data instead of requesting.
     */
    private int allPages;
    /**
     * After each response this holds only that page's items; the adapter keeps what is on screen.
     */
    private List<TurnoverBean.DataBean> turnoverData = new ArrayList<>();
    /**
     * Sent to the list endpoint as "buyer" or "seller", and also picks which three amounts the
     * chart draws.
     */
    private String requestInitiator = "buyer";
    /**
     * Month filter as six digits, year then month; the empty string means all months.
     */
    private String months = "";

    /**
     * Amounts from the chart response, each rounded to two decimals; the buy triple and sell
     * triple are product, demand and course amounts.
     */
    private Double buyProPrice, buyDemPrice, buyCurPrice, sellProPrice, sellDemPrice, sellCurPrice;
    /**
     * Reused across requests; pieChartList is cleared before each redraw and pairs with colors by
     * index.
     */
    ArrayList<ChartBean> pieChartList = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_turnover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_back);
        cardLayout = (CardView) findViewById(R.id.card_layout);
        tvDate = (TextView) findViewById(R.id.tv_date);
        expandMenuNeed = (ExpandMenuView) findViewById(R.id.expandMenu_need);
        loadMore = (SmartRefreshLayout) findViewById(R.id.load_more);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        scroll = (MyScrollview) findViewById(R.id.scroll);
        pieChart = (MyPieChart) findViewById(R.id.pieChart);
        rvTurnover = (RecyclerView) findViewById(R.id.rv_turnover);
        rvTurnover.setLayoutManager(new LinearLayoutManager(TurnoverActivity.this));

        initChoiceList();


        ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24);
        // Card spans the screen width minus 24dp with a 16:9 height; e.g. a 1080px screen at
        // density 3 gives 1080 - 72 = 1008px wide and 1008 * 9 / 16 = 567px high, using integer
        // division.
        params.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24)) * 9 / 16;
        cardLayout.setLayoutParams(params);

        pieChart.setDrawHoleEnabled(true);
        MPChartUtils.initPieChart(pieChart, this);
        //设置数据
        setPieChartData(months, requestInitiator);

        tvTitle.setText("交易金额");
        tvBack.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        loadMore.setNoMoreData(false);

        // First load asks for page 1 of purchases over all months, matching the initial field
        // values.
        setTurnOverListData(pageNumber, months, requestInitiator);
        dataStatistics(this, "交易金额");
        loadMore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // e.g. with allPages 3, pulls on pages 1 and 2 request the next page, while a pull
                // on page 3 sends nothing and marks the footer as having no more data.
                if (pageNumber < allPages) {
                    pageNumber++;
                    loadMore.setNoMoreData(false);
                    setTurnOverListData(pageNumber, months, requestInitiator);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }

                loadMore.finishLoadMore(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the list response build a new adapter rather than
                // append to the old one.
                pageNumber = 1;
                loadMore.setNoMoreData(false);
                setTurnOverListData(pageNumber, months, requestInitiator);
                setPieChartData(months, requestInitiator);
                loadMore.finishRefresh(true);
            }
        });

    }

    private void initChoiceList() {
        mTextNeeds = new ArrayList<String>();
        mViewArray = new ArrayList<View>();
        needsType = new ArrayList();
        mTextNeeds.clear();
        mViewArray.clear();
        needsType.clear();
        mTextNeeds.add("我购买的");
        needsType.add("我购买的");
        needsType.add("我卖出的");

        // Third argument is the option selected at start, matching requestInitiator's initial
        // "buyer".
        needTypeView = new SingleListFilterView(this, needsType, "我购买的");
        mViewArray.add(needTypeView);
        expandMenuNeed.setValue(mTextNeeds, mViewArray);

        needTypeView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int position) {
                expandMenuNeed.closeView();
                // Shows the chosen option as tab 0's title.
                expandMenuNeed.setTitle(showText, 0);
                // Any selection, even of the option already current, refetches both list and chart
                // from page 1.
                pageNumber = 1;
                // Text matching neither option leaves requestInitiator unchanged.
                switch (showText) {
                    case "我购买的":
                        requestInitiator = "buyer";
                        break;
                    case "我卖出的":
                        requestInitiator = "seller";
                        break;
                    default:
                        break;
                }

                loadMore.setNoMoreData(false);
                setTurnOverListData(pageNumber, months, requestInitiator);
                setPieChartData(months, requestInitiator);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_date:
                chooseDate();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a year-month picker inside the activity's content view; confirm applies the chosen
     * month and cancel clears the month filter, each refetching both list and chart from page 1.
     */
    private void chooseDate() {
        //时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Display and query use different patterns: the label shows year and month with a
                // dash, while the request value is six digits without one.
                tvDate.setText(dateToString(date, "yyyy-MM"));
                months = dateToString(date, "yyyyMM");
                pageNumber = 1;
                loadMore.setNoMoreData(false);
                setTurnOverListData(pageNumber, months, requestInitiator);
                setPieChartData(months, requestInitiator);
            }
        });
        // Only the year and month wheels are shown; the flags are ordered year, month, day, hour,
        // minute, second, like the labels below.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        // The cancel button is relabelled as show-all because its listener below resets months to
        // the empty string and restores the placeholder text.
        builder.setCancelText("查询全部");
        builder.setSubmitText("确认")
                .setTitleSize(20)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        months = "";
                        pageNumber = 1;
                        tvDate.setText("按时间筛选");
                        loadMore.setNoMoreData(false);
                        setPieChartData(months, requestInitiator);
                        setTurnOverListData(pageNumber, months, requestInitiator);
                    }
                })
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build()
                .show();

    }

    /**
     * A new formatter is built on each call and uses the device's default locale.
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToString(Date time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(time);
    }

    private void setPieChartData(String months, String requestInitiator) {

        // The request carries the stored userId and the month but not the side; the response holds
        // both buy and sell amounts, and requestInitiator only decides which three get drawn.
        OkGo.<String>get(Api.getServerUrl() + "api/trade/v1/orderAmountCountByResType")
                .params("userId", AppSetting.Initial(context).getStringPreferences("userId"))
                .params("months", months)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A point as decimal mark whatever the device's language, as
                            // Double.valueOf reads it.
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            JSONObject jsonObject = new JSONObject(response.body());
                            // jsonObject.get returns the raw value, which DecimalFormat.format
                            // takes as a number; e.g. 12.3456 becomes "12.35" and then 12.35.
                            buyProPrice = Double.valueOf(df.format(jsonObject.get("buyProPrice")));
                            buyDemPrice = Double.valueOf(df.format(jsonObject.get("buyDemPrice")));
                            buyCurPrice = Double.valueOf(df.format(jsonObject.get("buyCurPrice")));

                            sellProPrice = Double.valueOf(df.format(jsonObject.get("sellProPrice")));
                            sellDemPrice = Double.valueOf(df.format(jsonObject.get("sellDemPrice")));
                            sellCurPrice = Double.valueOf(df.format(jsonObject.get("sellCurPrice")));
                            // Chart and entries are cleared before the side check, so when the
                            // chosen side's three amounts are all zero the chart is left empty.
                            pieChart.clear();
                            pieChartList.clear();

                            switch (requestInitiator) {
                                case "buyer":
                                    // The all-zero test uses the raw text of each field compared
                                    // with "0", not the rounded Double values.
                                    if (jsonObject.getString("buyProPrice").equals("0")
                                            && jsonObject.getString("buyDemPrice").equals("0")
                                            && jsonObject.getString("buyCurPrice").equals("0")) {
                                    } else {
                                        // Entries go in a fixed order of product, demand, course,
                                        // and the three colors added next pair with them by index.
                                        pieChartList.add(new ChartBean(buyProPrice, "产品"));
                                        pieChartList.add(new ChartBean(buyDemPrice, "需求"));
                                        pieChartList.add(new ChartBean(buyCurPrice, "课程"));

                                        colors.add(Color.parseColor("#FF6BE3DD"));
                                        colors.add(Color.parseColor("#FF74AFFB"));
                                        colors.add(Color.parseColor("#FFF9D43C"));
                                        MPChartUtils.showPieChart(pieChart, pieChartList, colors);
                                    }
                                    break;
                                case "seller":
                                    if (jsonObject.getString("sellProPrice").equals("0")
                                            && jsonObject.getString("sellDemPrice").equals("0")
                                            && jsonObject.getString("sellCurPrice").equals("0")) {
                                    } else {
                                        pieChartList.add(new ChartBean(sellProPrice, "产品"));
                                        pieChartList.add(new ChartBean(sellDemPrice, "需求"));
                                        pieChartList.add(new ChartBean(sellCurPrice, "课程"));

                                        colors.add(Color.parseColor("#FF6BE3DD"));
                                        colors.add(Color.parseColor("#FF74AFFB"));
                                        colors.add(Color.parseColor("#FFF9D43C"));
                                        MPChartUtils.showPieChart(pieChart, pieChartList, colors);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * The pageNumber parameter shadows the field and is final so the callback can compare the page
     * it asked for with the field's current value.
     */
    private void setTurnOverListData(final int pageNumber, String months, String requestInitiator) {
        // isDel and resType are sent empty; an empty months asks for all months.
        OkGo.<String>post(Api.getServerUrl() + "api/trade/v1/rakorderList")
                .params("requestInitiator", requestInitiator)
                .params("isDel", "")
                .params("resType", "")
                .params("months", months)
                .params("pageSize", pageSize)
                .params("pageNumber", pageNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("列表数据" + response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The list shows only when returnCode is 0 and count is positive; any
                            // other result hides the scroll view, shows the empty layout and
                            // zeroes allPages.
                            if (object.getInt("returnCode") == 0 && object.getInt("count") > 0) {

                                scroll.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                TurnoverBean bean = new Gson().fromJson(response.body(), TurnoverBean.class);
                                allPages = bean.getPages();
                                // Page 1 builds a new adapter so earlier items disappear; later
                                // pages go through addData and append to what the adapter already
                                // shows.
                                if (pageNumber == 1) {
                                    turnoverData = bean.getData();
                                    bindAdapter(turnoverData);
                                } else {
                                    turnoverData = bean.getData();
                                    mTurnoverDataAdapter.addData(turnoverData);

                                }

                            } else {
                                // With allPages at 0, the next load-more stops instead of
                                // requesting.
                                allPages = 0;
                                scroll.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Unparseable JSON is handled like an empty result for the views, but
                            // allPages keeps its previous value.
                            e.printStackTrace();
                            scroll.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (pageNumber > 1 && TurnoverActivity.this.pageNumber == pageNumber) {
                            TurnoverActivity.this.pageNumber--;
                        }
                        // Any failure, including one for a later page, hides the list and shows
                        // the empty layout.
                        scroll.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        super.onError(response);
                    }
                });
    }

    /**
     * The click listener reads the list passed in here, the first page's items, indexed by the
     * clicked adapter position.
     */
    private void bindAdapter(final List<TurnoverBean.DataBean> turnoverData) {
        mTurnoverDataAdapter = new TurnoverDataAdapter(R.layout.item_turnover, turnoverData);
        rvTurnover.setAdapter(mTurnoverDataAdapter);
        mTurnoverDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The web page is chosen by the first order line's resource type: curriculum,
                // demand and product pages use that line's item id, demand also passes its order
                // status, and video uses the order's own id with a fixed demandStatus of 62.
                switch (turnoverData.get(position).getTradeSoOrderLineModels().get(0).getResType()) {
                    case "curriculum":

                        WebViewActivity.launch(context, Api.H5_BASE_URL + "resourcesonedang?resId=" + turnoverData.get(position).getTradeSoOrderLineModels().get(0).getItemId());
                        break;
                    case "demand":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "demandetails?id=" + turnoverData.get(position).getTradeSoOrderLineModels().get(0).getItemId() + "&demandStatus=" + turnoverData.get(position).getTradeSoOrderLineModels().get(0).getOrderStatus());
                        break;
                    case "product":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "ResourcesDetail?id=" + turnoverData.get(position).getTradeSoOrderLineModels().get(0).getItemId());
                        break;
                    case "video":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideoDetail?id=" + turnoverData.get(position).getId() + "&demandStatus=62");
                        break;
                    default:
                        // Any other resource type only shows an alert and opens nothing.
                        showAlert("未知类型,请检查!");
                        break;
                }
            }
        });
    }


}
