/*
 * Fetches one page of the user's fans from the userListLikeMe endpoint with OkGo and hands the
 * parsed list to its IFansView. Each call posts userId, a fixed size of 30 and the page number. On
 * any reply it first stops the view's refresh indicator. Only then does it report an error or
 * deliver the list, passing the isRefush flag straight through.
 */
package com.elritia.cloud.product.shortvideo.my.fans;

import com.google.gson.Gson;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class IFansPresenter {
    private Object object = new Object();
    IFansView iFansView;

    public IFansPresenter(IFansView iFansView) {
        this.iFansView = iFansView;
    }

    public void myfans(final boolean isRefush, final int page, final String userId) {
        PostRequest postRequest = OkGo.post(ApiService.APP_URL + "userListLikeMe").params("userId", userId).params("size", "30").params("page", "" + page);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                iFansView.stopUserRefush();
                if (response.body() == null) {
                    iFansView.showErr("数据错误");
                    return;
                }
                FansEntity fansEntity = new Gson().fromJson(response.body(), FansEntity.class);
                // Any missing level of the parsed reply is reported as 数据错误 instead of handing the
                // view a null list.
                if (fansEntity == null || fansEntity.getData() == null || fansEntity.getData().getMy_fans_list() == null) {
                    iFansView.showErr("数据错误");
                    return;
                }
                iFansView.fansList(fansEntity.getData().getMy_fans_list(), isRefush);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                iFansView.stopUserRefush();
                // On failure the raw response body itself is passed as the message shown.
                iFansView.showErr(response.body());
            }
        });
    }
}
