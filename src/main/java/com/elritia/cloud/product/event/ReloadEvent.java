package com.elritia.cloud.product.event;

/**
 * EventBus event asking the Mine page to reload; data may carry "type###openId".
 */
public class ReloadEvent {

    private int type;
    private String data;

    public ReloadEvent(int type) {
        this.type = type;
    }

    public ReloadEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
