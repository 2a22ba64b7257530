/*
 * Adapts NoHttp responses to the app's HttpListener. A transport success counts as a success only
 * when the JSON body reports code 200. Callbacks are skipped when the listener is null or the
 * request is canceled, except onFinish, which only needs a listener.
 */
package com.elritia.cloud.product.shortvideo.net;

import com.google.gson.Gson;
import com.elritia.cloud.product.http.AbstractRequest;
import com.elritia.cloud.product.http.HttpListener;
import com.elritia.cloud.product.http.Result;
import com.elritia.cloud.product.shortvideo.base.Basebean;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class VideoResponseListener<T> implements OnResponseListener<Result<T>>{

    private HttpListener<T>    httpListener;
    private AbstractRequest<T> abstractRequest;

    public VideoResponseListener(HttpListener<T> httpListener, AbstractRequest<T> abstractRequest) {
        this.httpListener = httpListener;
        this.abstractRequest = abstractRequest;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {
        if (httpListener != null && !abstractRequest.isCanceled())
            try {
                Gson gson = new Gson();
                // Assumes the raw result is a JSON string. Any other type throws, and the catch
                // below routes it to onFailed.
                String resultStr = (String) response.get().getResult();
                Basebean basebean = gson.fromJson(resultStr,Basebean.class);

                if(200 == basebean.getCode()){
                    httpListener.onSucceed(what, response.get());
                }else {
                    // On a non-200 code, the server message replaces the result so the failure
                    // handler can read it. The cast to T is unchecked.
                    response.get().setResult((T) basebean.getCode_msg());
                    httpListener.onFailed(what, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                httpListener.onFailed(what, response);
            }
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {// 网络不好
        } else if (exception instanceof TimeoutError) { // 请求超时
        }

        if (httpListener != null && !abstractRequest.isCanceled())
            httpListener.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
        if (httpListener != null)
            httpListener.onFinish(what);
    }
}
