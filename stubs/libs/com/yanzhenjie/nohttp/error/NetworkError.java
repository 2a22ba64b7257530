package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's error when the server cannot be reached (see com.yanzhenjie.nohttp.NoHttp).
 */
public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
