package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's error when a request times out (see com.yanzhenjie.nohttp.NoHttp).
 */
public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
