package com.yanzhenjie.nohttp;

/**
 * Stand-in for NoHttp's response headers (see NoHttp): the status code and the header fields.
 */
public class Headers {
    private final int responseCode;
    private final okhttp3.Headers headers;

    public Headers(int responseCode, okhttp3.Headers headers) {
        this.responseCode = responseCode;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }
}
