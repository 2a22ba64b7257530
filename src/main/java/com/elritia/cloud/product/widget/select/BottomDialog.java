/*
 * Hosts a Selector's view in a title-less dialog at the bottom of the screen. init must run before
 * the dialog is shown, to set that content and size the window.
 */
package com.elritia.cloud.product.widget.select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog at the bottom of the screen holding a Selector.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void init(Context context, Selector selector) {
        setContentView(selector.getView());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and half the screen height, e.g. a 1920 px tall screen gives 960 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
    }
}
