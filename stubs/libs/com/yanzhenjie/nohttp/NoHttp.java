package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * Stand-in for the NoHttp library (not served by Maven Central): only the members this app
 * calls, over OkHttp.
 */
public class NoHttp {

    /** A queue that runs up to threadPoolSize requests at once. */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
