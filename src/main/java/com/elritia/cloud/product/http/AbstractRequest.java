/*
 * Turns a raw HTTP reply into a Result: the body is decoded to text and logged, the status code
 * picks a branch, and only a 200 with a non-empty body reaches the subclass's getResult hook.
 */
package com.elritia.cloud.product.http;

import android.text.TextUtils;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;

public abstract class AbstractRequest<T> extends RestRequest<Result<T>> {

    public AbstractRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * Exceptions from getResult are caught, so success flag true and code 0 come only when
     * getResult returns non-null; every other path gives false and -1.
     */
    @Override
    public Result<T> parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        final int responseCode = responseHeaders.getResponseCode();
        // Fully qualified because this package has its own StringRequest class.
        final String result = com.yanzhenjie.nohttp.rest.StringRequest.parseResponseString(responseHeaders, responseBody);
        Logger.i("返回的json字符串---->"+ result);
        if (responseCode == 200) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    T t = getResult(result);
                    if(t == null){
                        return new Result<>(false, null, responseHeaders, "服务器数据格式错误，请稍后重试！", -1);
                    }else {
                        return new Result<>(true, t, responseHeaders,"请求成功",0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return new Result<>(false, null, responseHeaders, "服务器数据格式错误，请稍后重试！", -1);
                }
            } else {
                return new Result<>(false, null, responseHeaders, "服务器数据格式错误，请稍后重试！", -1);
            }
        } else if (responseCode == 404) {
            return new Result<>(false, null, responseHeaders, "找不到服务器，请稍后重试！", -1);
        } else {
            // Any other status, such as 500 or 302, gets the generic server-error text.
            return new Result<>(false, null, responseHeaders, "服务器发生错误，请稍后重试！", -1);
        }
    }

    /**
     * Returning null or throwing here marks the reply as a data format error.
     */
    protected abstract T getResult(String result) throws Exception;
}
