/*
 * Keeps the clear icon in the right compound-drawable slot only while the field is enabled,
 * focused and holds text. updateClear recomputes it after every text change, every enable change
 * and every focus change. onTouchEvent treats a finger lifted over the right padding strip as a
 * tap on the icon.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it is enabled, focused and not
 * empty. Tapping the button empties the field.
 */
public class DelEditText extends EditText {
    private Drawable clear;

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size, e.g. 40 px text gives 48 px; setBounds is
        // needed because setCompoundDrawables draws a drawable with the bounds it already has.
        int size = (int) (getTextSize() * 1.2f);
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    /**
     * Whether the clear button is showing.
     */
    public boolean isVisible() {
        // Identity check against the right slot (index 2) of the compound drawables.
        return clear != null && getCompoundDrawables()[2] == clear;
    }

    private void updateClear() {
        if (clear == null) {
            return;
        }
        boolean show = isEnabled() && hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Replaces only the right slot and keeps any left, top and bottom drawables.
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isVisible()
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires afterTextChanged, which hides the icon; returning true
            // consumes the event.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
