package com.yanzhenjie.nohttp.rest;

/**
 * Stand-in for NoHttp's response (see com.yanzhenjie.nohttp.NoHttp): the parsed result or the
 * failure.
 */
public class Response<T> {
    private final T result;
    private final Exception exception;

    public Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
