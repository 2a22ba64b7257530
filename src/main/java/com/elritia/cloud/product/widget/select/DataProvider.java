package com.elritia.cloud.product.widget.select;

import java.util.List;

/**
 * Supplies the entries of a Selector level; preId is the id chosen at the level before (0 for
 * level 0).
 */
public interface DataProvider {
    void provideData(int currentDeep, int preId, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
