/*
 * Callbacks that receive the parsed Result on success or the NoHttp Response on failure, plus
 * onFinish.
 */
package com.elritia.cloud.product.http;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpListener<T> {

    void onSucceed(int what, Result<T> response);

    void onFailed(int what, Response<Result<T>> response);

    void onFinish(int what);
}
