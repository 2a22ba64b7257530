package cn.droidlover.cloud.event;

import com.blankj.rxbus.RxBus;

/**
 * Stand-in for the app's MVP framework: the app-wide event bus (Blankj RxBus).
 */
public class BusProvider {

    public static RxBus getBus() {
        return RxBus.getDefault();
    }
}
