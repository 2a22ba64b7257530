package com.elritia.cloud.product.widget.select;

import java.util.ArrayList;

/**
 * Receives the chosen entry of every level once all levels are chosen.
 */
public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selectAbles);
}
