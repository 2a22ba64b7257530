/*
 * A lazily created singleton holds one NoHttp request queue that runs up to five requests at once.
 * add enqueues a string request with its callback, and the cancel methods act on that same queue.
 */
package com.elritia.cloud.product.http;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class CallServer {
    private static CallServer instance;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue(5);
    }

    public static synchronized CallServer getInstance() {
        if (instance == null) {
            synchronized (CallServer.class) {
                if (instance == null) {
                    instance = new CallServer();
                }
            }
        }
        return instance;
    }

    public <T> void add(int what, StringRequest req, HttpListener<String> callback) {
        // The callback and request are wrapped together in a DefaultResponseListener before
        // queuing.
        requestQueue.add(what,req, new DefaultResponseListener<>(callback,req));
    }
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }
    public void cancelAll() {
        requestQueue.cancelAll();
    }

}
