package com.elritia.cloud.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Figure over a caption for the Mine page (bought, published, turnover). The caption is the
 * layout's android:text; setInfo sets the figure, with a ￥ sign for money.
 */
public class MineCustomView extends LinearLayout {
    private final TextView value;

    public MineCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence caption = a.getText(0);
        a.recycle();
        value = new TextView(context);
        value.setText("0");
        value.setTextSize(16);
        value.setTextColor(Color.parseColor("#333333"));
        addView(value);
        TextView label = new TextView(context);
        label.setText(caption);
        label.setTextSize(12);
        label.setTextColor(Color.parseColor("#999999"));
        addView(label);
    }

    public void setInfo(String info, boolean isMoney) {
        value.setText(isMoney ? "￥" + info : info);
    }
}
