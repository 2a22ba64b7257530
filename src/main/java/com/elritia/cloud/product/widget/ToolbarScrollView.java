/*
 * Forwards every vertical scroll position to the attached TransparentScrollViewToolBar, which
 * fades its background to match.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a TransparentScrollViewToolBar.
 */
public class ToolbarScrollView extends ScrollView {
    private TransparentScrollViewToolBar titleBar;

    public ToolbarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleBar(TransparentScrollViewToolBar titleBar) {
        this.titleBar = titleBar;
        // Pushes the current position at once, so the bar matches a page that is already scrolled.
        titleBar.onScroll(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes made before setTitleBar is called are reported to nobody.
        if (titleBar != null) {
            titleBar.onScroll(t);
        }
    }
}
