package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title bar over a scrolling page whose background fades in as the page scrolls: transparent at
 * the top, fully bgColor once the page has scrolled by offset pixels.
 */
public class TransparentScrollViewToolBar extends LinearLayout {
    private OnScrollStateListener onScrollStateListener;
    private int offset;
    private int bgColor = Color.WHITE;

    public interface OnScrollStateListener {
        void updateFraction(float fraction);
    }

    public TransparentScrollViewToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        onScrollStateListener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setBgColor(int color) {
        bgColor = color;
        onScroll(0);
    }

    /**
     * Called by ToolbarScrollView with its scroll position.
     */
    void onScroll(int scrollY) {
        float fraction = offset > 0 ? Math.max(0f, Math.min(1f, scrollY / (float) offset)) : (scrollY > 0 ? 1f : 0f);
        setBackgroundColor(Color.argb((int) (Color.alpha(bgColor) * fraction), Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
        if (onScrollStateListener != null) {
            onScrollStateListener.updateFraction(fraction);
        }
    }
}
