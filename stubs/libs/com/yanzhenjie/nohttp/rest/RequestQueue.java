package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * Stand-in for NoHttp's request queue (see com.yanzhenjie.nohttp.NoHttp): worker threads run
 * the requests over OkHttp; the listener is called on the main thread, and not at all once its
 * request is canceled.
 */
public class RequestQueue {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final ThreadPoolExecutor workers;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RestRequest<?>> requests = new ArrayList<>();

    public RequestQueue(int threadPoolSize) {
        workers = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        workers.allowCoreThreadTimeOut(true);
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        synchronized (requests) {
            requests.add(request);
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                if (request.canceled) {
                    return;
                }
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = perform(request);
                synchronized (requests) {
                    requests.remove(request);
                }
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (RestRequest<?> request : requests) {
                if (sign != null && sign.equals(request.getCancelSign())) {
                    request.canceled = true;
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (requests) {
            for (RestRequest<?> request : requests) {
                request.canceled = true;
            }
        }
    }

    private <T> Response<T> perform(RestRequest<T> request) {
        try {
            request.onPreExecute();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
            // Every POST goes out with an empty form body, because this stub's requests carry no
            // parameters; NoHttp sends the parameters and headers that were set on the request.
            if (request.requestMethod == RequestMethod.POST) {
                builder.post(new FormBody.Builder().build());
            }
            okhttp3.Response raw = CLIENT.newCall(builder.build()).execute();
            try {
                Headers headers = new Headers(raw.code(), raw.headers());
                return new Response<>(request.parseResponse(headers, raw.body().bytes()), null);
            } finally {
                raw.close();
            }
        } catch (SocketTimeoutException e) {
            return new Response<>(null, new TimeoutError(e.getMessage()));
        } catch (IOException e) {
            return new Response<>(null, new NetworkError(e.getMessage()));
        } catch (Exception e) {
            return new Response<>(null, e);
        }
    }

    private void post(final RestRequest<?> request, final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    callback.run();
                }
            }
        });
    }
}
