/*
 * Shows a two-column grid of up to four recommended resources on the cart page and reloads it on
 * pull-to-refresh. initData first binds the views, then posts the recommendation request. A
 * successful reply whose return code is 0 goes to setNewData, which copies the first four items
 * into guessYouLikeList and builds a fresh adapter over them. Tapping an item opens the resource
 * detail page in WebViewActivity, using the id from the full reply list. Each time the fragment
 * becomes visible it reports the cart page label through dataStatistics.
 */
package com.elritia.cloud.product.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.cloud.log.XLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.GuessYouLikeAdapter;
import com.elritia.cloud.product.base.AppConstant;
import com.elritia.cloud.product.base.BaseFragment;
import com.elritia.cloud.product.model.GuessYouLikeBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.CarPresent;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFragment extends BaseFragment<CarPresent> implements View.OnClickListener {
    private RecyclerView guessYouLike;
    private GuessYouLikeAdapter mGuessYouLikeAdapter;
    private List<GuessYouLikeBean.DataBean> guessYouLikeList = new ArrayList<>();
    private List<GuessYouLikeBean.DataBean> mGuessYouLikeListBeans;
    private SmartRefreshLayout carRefresh;


    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run first because it finds guessYouLike, and setNewData later sets the
        // grid's adapter on it when the reply arrives.
        initView();
        getGuessYouLikeData();
    }


    /**
     * 您可能会喜欢的接口
     */
    private void getGuessYouLikeData() {
        // The five form parameters are fixed, so every call sends the same query, including each
        // pull-to-refresh.
        PostRequest<String> resGussYouLike = OkGo.<String>post(AppConstant.RES_GUESS_YOU_LIKE)
                .params("state", "2")
                .params("onlineStatus", "1")
                .params("order", "1")
                .params("orderFlag", "1")
                .params("resType", "product");
        resGussYouLike.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("GuessYouLikeData--->" + response.body());
                try {
                    // 先校验返回内容是合法的 JSON
                    new JSONObject(response.body());
                    GuessYouLikeBean guessYouLikeBean = new Gson().fromJson(response.body(), GuessYouLikeBean.class);
                    // A return code of 0 means success. Any other code shows the server's
                    // returnMsg as a toast and leaves the grid as it was.
                    if (guessYouLikeBean.getReturnCode() == 0) {
                        mGuessYouLikeListBeans = guessYouLikeBean.getData();
                        setNewData(mGuessYouLikeListBeans);
                    } else {
                        getvDelegate().toastShort(guessYouLikeBean.getReturnMsg());
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object lands here and is only logged, so the grid
                    // keeps its previous contents.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //购物车页面
            dataStatistics(context, "购物车页面");
        }
    }

    /**
     * Clears and refills the shared guessYouLikeList with at most four items, in reply order. A
     * reply of 6 items shows items 0 to 3, a reply of 2 shows both, and an empty reply empties the
     * grid.
     */
    private void setNewData(List<GuessYouLikeBean.DataBean> guessYouLikeListBeans) {
        guessYouLikeList.clear();
        for (int i = 0; i < Math.min(guessYouLikeListBeans.size(), 4); i++) {
            guessYouLikeList.add(guessYouLikeListBeans.get(i));
        }

        // A new adapter and click listener are created on every successful load, instead of
        // notifying the old adapter.
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(R.layout.common_item, guessYouLikeList);
        mGuessYouLikeAdapter.setEnableLoadMore(false);
        guessYouLike.setAdapter(mGuessYouLikeAdapter);

        mGuessYouLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the full reply list passed in. The displayed list holds
                // that list's first entries in the same order, so position 2 in the grid is
                // element 2 of the reply.
                WebViewActivity.launch(context,
                        Api.H5_BASE_URL + "ResourcesDetail?id=" + guessYouLikeListBeans.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        carRefresh = (SmartRefreshLayout) getView().findViewById(R.id.car_refresh);
        guessYouLike = (RecyclerView) getView().findViewById(R.id.guess_you_like);

        // Two columns, so four items fill two rows.
        guessYouLike.setLayoutManager(new GridLayoutManager(context, 2));

        carRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The request is asynchronous, so finishRefresh runs as soon as the request is
                // queued, and the indicator closes before the new reply is shown.
                getGuessYouLikeData();
                carRefresh.finishRefresh();
            }
        });

    }

    @Override
    public CarPresent newP() {
        // Supplies the presenter instance tied to this fragment.
        return new CarPresent(this);
    }

    public static CarFragment newInstance() {
        return new CarFragment();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_car;
    }

}
