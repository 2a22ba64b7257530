package com.elritia.cloud.product.http;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * The payload is the decoded body text itself, so any non-empty 200 reply counts as success.
 */
public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected String getResult(String result) throws Exception {
        return result;
    }
}
