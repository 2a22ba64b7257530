/*
 * The text is laid out from the start edge. onDraw then shifts the whole drawing right by half the
 * width left unused, so the left drawable and the text are centred as one block. Without a left
 * drawable it draws as a normal TextView.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable and its text together.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float body = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // e.g. width 300, no padding and a block of 100 give a shift of 100; the text is
            // measured as a single line.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - body) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
