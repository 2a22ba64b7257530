/*
 * Shows one recommendation column: a heading, a "more" link and a two-column grid of up to four
 * items fetched from the server. Construction inflates the layout and starts a POST request at
 * once, sending the recommendColumn held at that moment. A successful reply replaces the list and
 * installs a fresh adapter. Item taps and the "more" tap open WebViewActivity after casting the
 * context to Activity, so the view must be built with an Activity context. setId and setAppLink
 * feed only the "more" URL, which is read at click time, so they may be called after construction.
 */
package com.elritia.cloud.product.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.cloud.log.XLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.RecommendItemAdapter;
import com.elritia.cloud.product.base.AppConstant;
import com.elritia.cloud.product.model.RecommendItemListBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.utils.Tools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendItem extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView recommendItemName;
    private TextView recommendItemMore;
    private RecyclerView recommendItemRecyclerview;
    /**
     * Goes into the type query parameter of the "more" page URL, while appLink goes into its id
     * parameter.
     */
    private String id;
    private String appLink;
    private List<RecommendItemListBean.DataBean> mRecommendItemListBeans = new ArrayList<>();
    private RecommendItemAdapter mRecommendItemAdapter;
    /**
     * Set only by the String constructor; the layout constructors leave it null when the request
     * is sent.
     */
    private String recommendColumn;

    public RecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public RecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    public RecommendItem(Context context, String recommendColumn) {
        super(context);
        mContext = context;
        // Must be assigned before initView, because initView sends the request that reads this
        // field.
        this.recommendColumn = recommendColumn;
        initView(mContext);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recommend_item, this, true);
        recommendItemName = (TextView) findViewById(R.id.recommend_item_name);
        recommendItemMore = (TextView) findViewById(R.id.recommend_item_more);
        recommendItemRecyclerview = (RecyclerView) findViewById(R.id.recommend_item_recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recommendItemRecyclerview.setLayoutManager(gridLayoutManager);
        recommendItemMore.setOnClickListener(this);

        // Fires the network request during construction, and the grid stays empty until the reply
        // arrives.
        getRecommendItemRecyclerviewData();
    }

    public void setTitle(String title) {
        recommendItemName.setText(title);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    private void getRecommendItemRecyclerviewData() {
        PostRequest<String> request = OkGo.<String>post(AppConstant.RES_ITEM_RV)
                .params("recommendColumn", recommendColumn);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("CommonData:" + response.body());
                try {
                    // Parsed only to reject bodies that are not valid JSON
                    new JSONObject(response.body());
                    RecommendItemListBean mRecommendItemListBean = new Gson().fromJson(response.body(), RecommendItemListBean.class);
                    // Cleared before refilling, so the list holds only this reply's items.
                    mRecommendItemListBeans.clear();
                    // Only the first four items are kept. For example, 7 items become 4 and 2 stay
                    // 2, which fills at most two rows of the two-column grid. A reply without a
                    // data list (an error reply) shows none.
                    if (mRecommendItemListBean.getData() != null) {
                        for (int i = 0; i < Math.min(mRecommendItemListBean.getData().size(), 4); i++) {
                            mRecommendItemListBeans.add(mRecommendItemListBean.getData().get(i));
                        }
                    }
                    setNewData(mRecommendItemListBeans);
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * The adapter is built over the same list that the click listener reads, so a tapped position
     * indexes the item shown there. Load-more is turned off because the grid holds a fixed handful
     * of items.
     */
    private void setNewData(List<RecommendItemListBean.DataBean> recommendItemListBeans) {
        mRecommendItemAdapter = new RecommendItemAdapter(R.layout.common_item, recommendItemListBeans);
        mRecommendItemAdapter.setEnableLoadMore(false);
        recommendItemRecyclerview.setAdapter(mRecommendItemAdapter);
        mRecommendItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "1" items open their own appLink. Every other type, including a missing
                // one, opens the resource detail page built from the H5 base URL and the item's
                // resId.
                if (Tools.notEmpty(recommendItemListBeans.get(position).getType()) && recommendItemListBeans.get(position).getType().equals("1")) {
                    WebViewActivity.launch((Activity) mContext, recommendItemListBeans.get(position).getAppLink());
                } else {
                    WebViewActivity.launch((Activity) mContext, Api.H5_BASE_URL + "ResourcesDetail?id=" + recommendItemListBeans.get(position).getResId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_item_more:
                // Example: appLink "12" and id "3" give H5_BASE_URL +
                // "homepageRecommend?id=12&type=3". A field that was never set appears as "null"
                // through string concatenation.
                WebViewActivity.launch((Activity) mContext, Api.H5_BASE_URL + "homepageRecommend?id=" + appLink + "&type=" + id);
                break;
        }
    }
}
