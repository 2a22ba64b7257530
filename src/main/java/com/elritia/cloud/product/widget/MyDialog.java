package com.elritia.cloud.product.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog with the given theme and content view; a width and height above 0 size its window.
 * Callers pass 0 and size the window themselves.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int themeResId) {
        super(context, themeResId);
        setContentView(layout);
        if (width > 0 && height > 0) {
            getWindow().setLayout(width, height);
        }
    }
}
