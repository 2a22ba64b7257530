/*
 * Calls the user-info endpoint for a user id on an io thread, then switches to the main thread. On
 * a reply it has the WebViewActivity set its login cookies.
 */
package com.elritia.cloud.product.present;

import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.mvp.IPresent;

import com.elritia.cloud.product.model.IndexModel;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.WebViewActivity;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of WebViewActivity: loads the user's data, then has the page set its login cookies.
 */
public class DetailWebViewPresent implements IPresent {

    private WebViewActivity v;

    public DetailWebViewPresent(WebViewActivity v) {
        this.v = v;
    }

    public void getUserInfo(String userId) {
        Api.getService().userInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IndexModel<HashMap<String, Object>>>() {
                    @Override
                    public void accept(IndexModel<HashMap<String, Object>> model) {
                        // The reply body is ignored. Any successful reply triggers initCookies,
                        // and it runs on the main thread because of observeOn.
                        v.initCookies();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On an error the page gets no cookies. The failure is only logged, and
                        // String.valueOf keeps a null throwable from throwing.
                        XLog.e("getUserInfo", String.valueOf(throwable));
                    }
                });
    }
}
