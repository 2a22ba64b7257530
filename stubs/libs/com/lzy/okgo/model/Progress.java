package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's transfer progress (see com.lzy.okgo.OkGo): fraction done, 0 to 1.
 */
public class Progress {
    public float fraction;
}
