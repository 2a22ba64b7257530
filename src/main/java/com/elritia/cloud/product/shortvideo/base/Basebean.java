package com.elritia.cloud.product.shortvideo.base;

/**
 * The video API's reply envelope: code 200 is success, code_msg the message.
 */
public class Basebean {
    private int code;
    private String code_msg;

    public int getCode() {
        return code;
    }

    public String getCode_msg() {
        return code_msg;
    }
}
