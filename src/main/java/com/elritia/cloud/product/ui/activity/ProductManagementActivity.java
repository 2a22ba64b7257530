/*
 * Shows the logged-in user's products in a paged list with pull-to-refresh and load-more. initData
 * builds the views first and then asks for page 1; initProductList posts the query with the stored
 * token and user id, and its callback either replaces the adapter (page 1) or appends to it (later
 * pages). The pageNumber field is shared by the swipe listeners and the request callbacks, and
 * allPages from the latest response bounds load-more. A loading dialog covers each request from
 * start to finish, the add button opens ProductAddActivity, and back closes the screen.
 */
package com.elritia.cloud.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ProductListAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.ProductListBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.ProductManagementPresent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class ProductManagementActivity extends BaseActivity<ProductManagementPresent> implements View.OnClickListener {

    /**
     * Rows of the first page, replaced by the list from each page-1 response and handed to a new
     * adapter.
     */
    private List<ProductListBean.ListBean> productList = new ArrayList<>();

    private ProductListAdapter mProductListAdapter;
    private SmartRefreshLayout loadMore;
    private RecyclerView rvProductManager;
    private PromptDialog dialog;
    /**
     * Total page count from the latest successful response; it stays 0 until one arrives, so a
     * load-more before that only shows the "no more" toast.
     */
    private int allPages;

    @Override
    public void initData(Bundle bundle) {
        // Must run before the first request, because the callbacks use dialog and
        // rvProductManager, which are set here.
        initView();
        initProductList(pageNumber);
    }

    /**
     * Holds only the rows of the most recent page after the first.
     */
    private List<ProductListBean.ListBean> moreProductList = new ArrayList<>();
    /**
     * Page asked for by the latest request: load-more raises it before asking, refresh resets it
     * to 1, and onError lowers it again. Field initializers run at construction, so initData
     * already sees 1 here.
     */
    private int pageNumber = 1;
    /**
     * The parameter shadows the field, so the callbacks keep the page this request asked for even
     * if the field changes while it is in flight.
     */
    private void initProductList(final int pageNumber) {
        // Apart from the page number, every query sends the same fixed values, including a page
        // size of 10 and an empty state.
        OkGo.<String>post(Api.getServerUrl() + "api/res/productlist")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("resOnwer", AppSetting.Initial(context).getStringPreferences("userId"))
                .params("pageNumber", pageNumber)
                .params("order", "3")
                .params("resType", "product")
                .params("resPlate", "59")
                .params("state", "")
                .params("orderFlag", "1")
                .params("pageSize", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shown for every page; onFinish hides it again.
                        dialog.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        ProductListBean bean = new Gson().fromJson(response.body(), ProductListBean.class);
                        // Refreshed on each response, so the load-more bound follows the server's
                        // latest count.
                        allPages = bean.getPages();
                        // Page 1 builds a new adapter, so a refresh drops all pages loaded before
                        // it. Later pages append to the existing adapter, which exists only after
                        // a page-1 response has succeeded.
                        if (pageNumber == 1) {
                            productList.clear();
                            productList = bean.getList();

                            mProductListAdapter = new ProductListAdapter(R.layout.item_product, productList);
                            rvProductManager.setAdapter(mProductListAdapter);
                        } else {
                            moreProductList = bean.getList();
                            mProductListAdapter.addData(moreProductList);
                        }
                        mProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the dialog closes either way.
                        dialog.dismissImmediately();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (pageNumber > 1 && ProductManagementActivity.this.pageNumber == pageNumber) {
                            // Lowers the field only while it still equals the failed page; if a
                            // refresh has reset it to 1 in the meantime, it stays at 1. Example:
                            // load-more raises it from 2 to 3, page 3 fails, it drops back to 2,
                            // and the next pull asks for 3 again.
                            ProductManagementActivity.this.pageNumber--;
                        }
                    }
                });
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvBack = findViewById(R.id.tv_back);
        TextView tvAdd = findViewById(R.id.tv_add);
        loadMore = findViewById(R.id.load_more);
        rvProductManager = findViewById(R.id.rv_product_manager);
        rvProductManager.setLayoutManager(new LinearLayoutManager(this));

        tvTitle.setText("产品管理");

        dialog = new PromptDialog(context);
        tvBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        dataStatistics(this, "产品管理");

        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with allPages 3, pageNumber 2 becomes 3 and is loaded; at 3 only the
                // toast shows.
                if (pageNumber < allPages) {
                    pageNumber ++;
                    initProductList(pageNumber);
                }else{
                    getvDelegate().toastShort("没有更多了");
                }
                // Closes the footer after a fixed delay, whether the request has answered or not.
                loadMore.finishLoadMore(1500);
            }
        });
        loadMore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts over at page 1, which makes the callback rebuild the adapter.
                pageNumber = 1;
                initProductList(pageNumber);
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_management;
    }

    @Override
    public void onClick(View v) {

        // Back only closes this screen; add opens ProductAddActivity on top of it.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this,ProductAddActivity.class));
                break;
        }
    }
}
