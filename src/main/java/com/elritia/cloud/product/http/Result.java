package com.elritia.cloud.product.http;

import com.yanzhenjie.nohttp.Headers;

/**
 * Outcome of a NoHttp request: whether it succeeded, the parsed body, the response headers, a
 * message and a code.
 */
public class Result<T> {

    private boolean succeed;
    private T result;
    private Headers headers;
    private String msg;
    private int code;

    public Result(boolean succeed, T result, Headers headers, String msg, int code) {
        this.succeed = succeed;
        this.result = result;
        this.headers = headers;
        this.msg = msg;
        this.code = code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
