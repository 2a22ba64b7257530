package com.elritia.cloud.product.widget.select;

/**
 * Called when the Selector's close button is tapped.
 */
public interface CloseListener {
    void onCloseListener();
}
