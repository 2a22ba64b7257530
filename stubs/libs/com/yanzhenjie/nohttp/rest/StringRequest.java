package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/**
 * Stand-in for NoHttp's StringRequest (see com.yanzhenjie.nohttp.NoHttp): only its body decoding.
 */
public final class StringRequest {

    /** The body in the charset of its Content-Type, UTF-8 when none is named. */
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String contentType = responseHeaders.getContentType();
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        Charset charset = mediaType == null ? null : mediaType.charset();
        return new String(responseBody, charset == null ? Charset.forName("UTF-8") : charset);
    }
}
