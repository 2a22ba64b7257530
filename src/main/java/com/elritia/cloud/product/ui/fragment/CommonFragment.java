/*
 * Shows a two-column grid of resources from one or two recommendation columns, loaded again each
 * time the fragment becomes visible. The column keys come in through newInstance, are saved in the
 * arguments and are read back in onCreate. getCommonData posts the first key and parses the
 * top-level array into a new mCommonListBeans. It then either shows that list or, when a second
 * key is set, hands off to getRecommendColumnTwoData, which appends the second column's items to
 * the same list before showing it. setNewData puts a new adapter on the grid for each finished
 * load.
 */
package com.elritia.cloud.product.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.cloud.log.XLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.CommonAdapter;
import com.elritia.cloud.product.base.AppConstant;
import com.elritia.cloud.product.base.BaseFragment;
import com.elritia.cloud.product.model.CommonListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CommonFragment extends BaseFragment {
    private CommonAdapter mCommonAdapter;
    /**
     * Replaced by a new list at the start of each first-column reply.
     */
    private List<CommonListBean> mCommonListBeans = new ArrayList<>();
    private RecyclerView commonRecyclerview;
    /**
     * Keys sent as the recommendColumn parameter. A second key equal to the text null means there
     * is no second column.
     */
    private String recommendColumnOne;
    private String recommendColumnTwo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Example: newInstance with a and null loads only column a, while newInstance with a and b
     * shows a's items followed by b's.
     */
    public static CommonFragment newInstance(String recommendColumnOne, String recommendColumnTwo) {
        return new CommonFragment(recommendColumnOne, recommendColumnTwo);
    }

    /** For the system, which restores the fragment with this constructor and its arguments. */
    public CommonFragment() {
    }

    /**
     * The column keys are kept in fields set here, and in the arguments for a restore. newInstance
     * is the way callers create this fragment.
     */
    @SuppressLint("ValidFragment")
    public CommonFragment(String recommendColumnOne, String recommendColumnTwo) {
        this.recommendColumnOne = recommendColumnOne;
        this.recommendColumnTwo = recommendColumnTwo;
        Bundle arguments = new Bundle();
        arguments.putString("recommendColumnOne", recommendColumnOne);
        arguments.putString("recommendColumnTwo", recommendColumnTwo);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are overwritten from the arguments on every create, so both creation paths
        // end with the same values.
        recommendColumnOne = getArguments().getString("recommendColumnOne");
        recommendColumnTwo = getArguments().getString("recommendColumnTwo");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData only binds the grid. Loading waits until the fragment becomes visible.
        initView();
    }

    /**
     * 页面可见时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible the whole load runs again, and a new list
            // replaces the one shown.
            getCommonData();

        }
    }

    private void getCommonData() {

        // The reply is read as a top-level JSON array of resource objects.
        PostRequest<String> commonData = OkGo.<String>post(AppConstant.RES_COLUMN_BANNER)
                .params("recommendColumn", recommendColumnOne);
        commonData.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("CommonData:" + response.body());
                try {
                    JSONArray jsonArray = new JSONArray(response.body());
                    // A new list is started only here, in the first-column request, so a reload
                    // starts from an empty list and the second column then appends to it. The grid
                    // keeps the old list until setNewData gives it the new one.
                    mCommonListBeans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and parsed as its own JSONObject.
                        // All seven fields are read with getString, so one missing key throws and
                        // ends the whole load.
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        CommonListBean commonListBean = new CommonListBean();
                        commonListBean.setAppPosterUrl(jsonObject.getString("appPosterUrl"));
                        commonListBean.setTitle(jsonObject.getString("title"));
                        commonListBean.setResId(jsonObject.getString("resId"));
                        commonListBean.setPriceType(jsonObject.getString("priceType"));
                        commonListBean.setPriceYkj(jsonObject.getString("priceYkj"));
                        commonListBean.setZhjPrice(jsonObject.getString("zhjPrice"));
                        commonListBean.setLableStr(jsonObject.getString("lableStr"));
                        mCommonListBeans.add(commonListBean);
                    }

                    // The check is against the text null, not a Java null.
                    if (!recommendColumnTwo.equals("null")) {
                        getRecommendColumnTwoData();
                    } else {
                        // With one column the list is shown right away. With two, showing waits
                        // for the second reply.
                        setNewData(mCommonListBeans);
                    }

                } catch (JSONException e) {
                    // On a parse failure nothing is shown, and the grid keeps the adapter from the
                    // last finished load.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first request shows a toast and skips the second column entirely.
                getvDelegate().toastShort("网络请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getRecommendColumnTwoData() {
        // The list of the load that asks, so a second column is added once even when loads overlap.
        final List<CommonListBean> commonListBeans = mCommonListBeans;
        PostRequest<String> commonData = OkGo.<String>post(AppConstant.RES_COLUMN_BANNER)
                .params("recommendColumn", recommendColumnTwo);
        commonData.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("CommonData:" + response.body());
                try {
                    JSONArray jsonArray = new JSONArray(response.body());
                    // Items are appended after the first column's, so 3 items from column one and
                    // 2 from column two show as 5 grid cells in that order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        CommonListBean commonListBean = new CommonListBean();
                        commonListBean.setAppPosterUrl(jsonObject.getString("appPosterUrl"));
                        commonListBean.setTitle(jsonObject.getString("title"));
                        commonListBean.setResId(jsonObject.getString("resId"));
                        commonListBean.setPriceType(jsonObject.getString("priceType"));
                        commonListBean.setPriceYkj(jsonObject.getString("priceYkj"));
                        commonListBean.setZhjPrice(jsonObject.getString("zhjPrice"));
                        commonListBean.setLableStr(jsonObject.getString("lableStr"));
                        commonListBeans.add(commonListBean);
                    }
                    setNewData(commonListBeans);

                } catch (JSONException e) {
                    // A parse failure here also leaves the first column's items unshown, because
                    // setNewData is reached only after both columns are read.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                getvDelegate().toastShort("网络请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Builds a new adapter on every call over the same list instance passed in, the list that its
     * load filled.
     */
    private void setNewData(List<CommonListBean> commonListBeans) {
        mCommonAdapter = new CommonAdapter(R.layout.common_item, commonListBeans);
        // Load-more is turned off, and every item of a load is handed over at once by setNewData.
        mCommonAdapter.setEnableLoadMore(false);
        commonRecyclerview.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initView() {
        commonRecyclerview = (RecyclerView) getView().findViewById(R.id.common_recyclerview);
        commonRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));

    }


}
