/*
 * Wraps an HttpListener for NoHttp. Successes and failures reach it only while the request is not
 * cancelled, but onFinish is passed on whenever a listener is set, so a finish arrives even after
 * a cancel.
 */
package com.elritia.cloud.product.http;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Hands NoHttp's callbacks on to an HttpListener, unless the request was cancelled.
 */
public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {

    private HttpListener<T> httpListener;
    private AbstractRequest<T> abstractRequest;

    /**
     * abstractRequest is read only when httpListener is non-null, so it must be given whenever a
     * listener is.
     */
    public DefaultResponseListener(HttpListener<T> httpListener, AbstractRequest<T> abstractRequest) {
        this.httpListener = httpListener;
        this.abstractRequest = abstractRequest;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {
        if (httpListener != null && !abstractRequest.isCanceled()) {
            // Passes on only the parsed Result, while onFailed receives the whole NoHttp Response.
            httpListener.onSucceed(what, response.get());
        }
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        if (httpListener != null && !abstractRequest.isCanceled()) {
            httpListener.onFailed(what, response);
        }
    }

    @Override
    public void onFinish(int what) {
        // Not gated on isCanceled, so a cancelled request still reports its finish.
        if (httpListener != null) {
            httpListener.onFinish(what);
        }
    }
}
