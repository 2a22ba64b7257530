package com.elritia.cloud.product.event;

/**
 * RxBus event with a WeChat Pay result: "100003" success, "100004" failure, "100005" cancelled.
 */
public class PayEvent {

    private String type;

    public PayEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
