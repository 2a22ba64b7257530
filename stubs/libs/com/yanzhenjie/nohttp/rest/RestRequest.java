package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * Stand-in for NoHttp's request (see com.yanzhenjie.nohttp.NoHttp): an address and method;
 * subclasses turn the reply into a result.
 */
public abstract class RestRequest<T> {
    final String url;
    final RequestMethod requestMethod;
    volatile boolean canceled;
    private Object sign;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    /** Called on the worker thread just before the request is sent. */
    public void onPreExecute() {
    }

    /** Called on the worker thread with every reply, whatever its status. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    public boolean isCanceled() {
        return canceled;
    }

    /** The sign that RequestQueue.cancelBySign matches. */
    public void setCancelSign(Object sign) {
        this.sign = sign;
    }

    Object getCancelSign() {
        return sign;
    }
}
