package com.elritia.cloud.product.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a plain tip dialog with one confirm button.
 */
public class AlertView {

    public static void showTip(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
