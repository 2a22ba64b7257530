/*
 * Builds the wheel as a ScrollView over a column of equal-height text rows, with the view's own
 * height fixed to the visible rows. After a finger lifts, settle waits for scrolling to stop,
 * snaps to the nearest row, recolours the rows and reports a changed selection. setOffset must
 * come before setItems, because the padding rows and the measured height both use offset.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing offset * 2 + 1 rows; the middle row is the selection. The item list is
 * padded with offset blank rows at both ends, and selectedIndex counts those padding rows, so
 * item i of setItems is reported as index i + offset.
 */
public class WheelView extends ScrollView {
    private final LinearLayout rows;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Re-posts itself every 50 ms until two reads of the scroll position match, so a fling that
     * goes on after the finger lifts finishes first.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Nearest row: with itemHeight 80 and a scroll of 130, 1.625 rounds to 2 and the wheel
            // snaps to 160, putting padded index 2 + offset in the middle row.
            int position = Math.round(getScrollY() / (float) itemHeight);
            smoothScrollTo(0, position * itemHeight);
            if (position + offset != selectedIndex) {
                selectedIndex = position + offset;
                highlight();
                if (onWheelViewListener != null) {
                    // selectedIndex indexes the padded list, so items.get returns the entry shown
                    // in the middle.
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Row height is 40 dp, e.g. 80 px at density 2.0.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // offset blank rows at each end let the first and last real items scroll to the middle
        // row.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        rows.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setTextSize(18);
            row.setGravity(Gravity.CENTER);
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        highlight();
        requestLayout();
    }

    /**
     * Selects item position of setItems without reporting it.
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        highlight();
        post(new Runnable() {
            @Override
            public void run() {
                // Posted to the message queue, so the scroll happens after the pending layout has
                // given the rows their height.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    private void highlight() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the parent's spec: offset 1 gives 3 rows, i.e. 120 dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A ScrollView's position is never -1, so the first settle run always waits at least
            // one more round.
            lastScrollY = -1;
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }
}
