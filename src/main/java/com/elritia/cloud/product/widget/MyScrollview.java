/*
 * Behaves as a plain ScrollView; its only constructor passes the context and XML attributes
 * through.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the turnover page.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
