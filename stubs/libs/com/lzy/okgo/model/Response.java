package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (see com.lzy.okgo.OkGo): the converted body, the OkHttp response
 * (null when no reply came) and the failure, if any.
 */
public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    public Response(T body, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Throwable getException() {
        return exception;
    }
}
