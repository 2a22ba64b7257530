/*
 * Searches published resources by keyword and shows the first page of matches. A tap on the search
 * button reads the trimmed keywords and the tag of the checked type button. search() posts them to
 * the resource list endpoint, and its callback switches between the result list and the empty
 * view. The resType field is written only when a search returns results, and bindAdapter reads it,
 * so the layout matches the type that produced the shown data. Each successful search builds a new
 * adapter and layout manager instead of refreshing the old ones.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keyword search over the published resources, of every type or of the one picked in the type
 * row (its tag). Demands list with DemandSearchAdapter, the rest in SearchAdapter's two-column
 * grid; a tap opens the result's H5 page.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private RadioGroup rgSearchType;
    private RecyclerView rvSearch;
    private LinearLayout llEmpty;
    /**
     * The type of the last search; empty means every type.
     */
    private String resType = "";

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
        rgSearchType = findViewById(R.id.rg_search_type);
        rvSearch = findViewById(R.id.rv_search);
        llEmpty = findViewById(R.id.ll_empty);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimming first means input of only spaces counts as empty and gets the prompt
                // instead of a request.
                String keywords = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    showAlert("请输入搜索关键词");
                    return;
                }
                // The checked button's tag is the resType sent to the server; the cast requires
                // each type button's tag to be a String.
                search(keywords, (String) findViewById(rgSearchType.getCheckedRadioButtonId()).getTag());
                break;
        }
    }

    private void search(String keywords, final String type) {
        // Only page 1 with up to 10 results is requested, and nothing here loads further pages.
        // The state and onlineStatus values are sent unchanged with every search.
        OkGo.<String>post(Api.getServerUrl() + "api/res/v1/list")
                .params("keywords", keywords)
                .params("resType", type)
                .params("state", "2")
                .params("onlineStatus", "1")
                .params("pageNumber", "1")
                .params("pageSize", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A result counts only when returnCode is 0 and count is above 0. Any
                            // other return code, or a count of 0, shows the empty view and leaves
                            // the previous adapter and resType in place.
                            boolean found = jsonObject.getInt("returnCode") == 0 && jsonObject.getInt("count") > 0;
                            rvSearch.setVisibility(found ? View.VISIBLE : View.GONE);
                            llEmpty.setVisibility(found ? View.GONE : View.VISIBLE);
                            if (found) {
                                // This must be set before bindAdapter, which reads the field
                                // rather than taking the type as an argument.
                                resType = type;
                                // The body is parsed a second time, with Gson, into the typed bean
                                // the adapters take.
                                bindAdapter(new Gson().fromJson(response.body(), SearchListBean.class));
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

    private void bindAdapter(SearchListBean bean) {
        final BaseQuickAdapter<SearchListBean.DataBean, BaseViewHolder> adapter;
        // Demand results use their own item layout in a one-column list. Every other type,
        // including the empty all-types value, uses the two-column grid and passes the type on to
        // SearchAdapter.
        if (resType.equals("demand")) {
            adapter = new DemandSearchAdapter(R.layout.item_demand_search, bean.getData());
            rvSearch.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter = new SearchAdapter(R.layout.common_item, bean.getData(), resType);
            rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The item is read from the adapter built in this call, so the position matches
                // the list the user tapped.
                SearchListBean.DataBean item = adapter.getData().get(position);
                // The detail page depends on the result's own type; other types open nothing.
                switch (item.getResType()) {
                    case "product":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "ResourcesDetail?id=" + item.getId());
                        break;
                    case "curriculum":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "resourcesonedang?resId=" + item.getId());
                        break;
                    case "demand":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "demandetails?id=" + item.getId());
                        break;
                    case "video":
                        WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideoDetail?id=" + item.getId() + "&demandStatus=62");
                        break;
                }
            }
        });
    }
}
