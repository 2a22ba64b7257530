package com.elritia.cloud.product.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Gives every HttpListener callback an empty body, so a subclass overrides only the events it
 * needs.
 */
public abstract class SimpleHttpListener<T> implements HttpListener<T> {
    @Override
    public void onSucceed(int what, Result<T> response) {

    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {

    }

    @Override
    public void onFinish(int what) {

    }
}
