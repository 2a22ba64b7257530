/*
 * Unlike OkGo, this stub adds no common parameters or headers, has no cache mode or retry count,
 * and reports no upload progress. Each execute builds one OkHttp call from this request's own
 * params and headers and sends it once.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): collects parameters, headers and a
 * tag, then runs on OkHttp. A status outside 2xx goes to onError with the raw response, whose
 * body stays readable.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    /** A null value is left out; isReplace (default true) replaces earlier values of the key. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params(entry.getKey(), entry.getValue(), isReplace);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request with the address and, for bodies, the parameters. */
    protected abstract okhttp3.Request.Builder newRequest();

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = newRequest().tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliver(callback, new Response<T>(null, null, e), false);
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (raw.code() < 200 || raw.code() >= 300) {
                    okhttp3.Response buffered = raw;
                    try {
                        buffered = raw.newBuilder()
                                .body(okhttp3.ResponseBody.create(raw.body().contentType(), raw.body().bytes())).build();
                    } catch (IOException ignored) {
                        // the body could not be read; the original response is handed on
                    }
                    deliver(callback, new Response<T>(null, buffered,
                            new IOException("HTTP " + raw.code() + " " + raw.message())), false);
                    return;
                }
                try {
                    deliver(callback, new Response<T>(callback.convertResponse(raw), raw, null), true);
                } catch (Throwable e) {
                    deliver(callback, new Response<T>(null, raw, e), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        OkGo.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
