/*
 * Unlike the library, which lets the dragged page settle with an animation, this stub moves it in
 * jumps. A release past CLOSE_PERCENT of the width calls finish() with the content still at its
 * dragged offset. A shorter release puts the offset straight back to 0.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for swipbackhelper's page settings (not served by Maven Central): wraps the
 * activity's content so that a drag from the left edge moves it, and a drag past a third of the
 * width closes the activity. The previous page does not move (relate settings are accepted only).
 */
public class SwipeBackPage {
    private static final float CLOSE_PERCENT = 0.3f;
    private final Activity mActivity;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private boolean mEnable = true;
    private float mSensitivity = 1f;
    private float mEdgePercent = 0.1f;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    /** Higher sensitivity starts the drag after a shorter move. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float percent) {
        mEdgePercent = percent;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        mListeners.add(listener);
        return this;
    }

    /** Moves the decor view's content into a layout that follows edge drags. */
    void attach() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout();
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {
        private final int mSlop;
        private float mDownX;
        private boolean mEdge;
        private boolean mDragging;

        SwipeLayout() {
            super(mActivity);
            mSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDragging = false;
                    mEdge = mEnable && mDownX <= getWidth() * mEdgePercent;
                    if (mEdge) {
                        for (SwipeListener l : mListeners) l.onEdgeTouch();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mEdge && ev.getX() - mDownX > mSlop / Math.max(mSensitivity, 0.1f)) {
                        mDragging = true;
                    }
                    break;
                default:
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mDragging && !mEdge) {
                return false;
            }
            View content = getChildAt(0);
            float dx = Math.max(0, ev.getX() - mDownX);
            float percent = getWidth() == 0 ? 0 : dx / getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mDragging = true;
                    content.setTranslationX(dx);
                    for (SwipeListener l : mListeners) l.onScroll(percent, (int) dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mEdge = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && percent > CLOSE_PERCENT) {
                        for (SwipeListener l : mListeners) l.onScrollToClose();
                        mActivity.finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
