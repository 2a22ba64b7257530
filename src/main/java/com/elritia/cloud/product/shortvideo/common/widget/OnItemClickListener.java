/*
 * Passes every touch the RecyclerView sees to a GestureDetector. On a single tap, it finds the
 * child view under the finger and hands that child's holder and adapter position to onItemClick.
 */
package com.elritia.cloud.product.shortvideo.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row with the row's holder and adapter position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector detector;

    public OnItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = OnItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = OnItemClickListener.this.recyclerView.getChildViewHolder(child);
                    // NO_POSITION means the row is being removed or the adapter changed since the
                    // last layout, so such taps are dropped.
                    if (vh.getAdapterPosition() != RecyclerView.NO_POSITION) onItemClick(vh, vh.getAdapterPosition());
                }
                // Returns true even when the tap lands between rows, where nothing is reported.
                return true;
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false never takes over the gesture, so rows and scrolling still get their
        // touches while the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
    }
}
