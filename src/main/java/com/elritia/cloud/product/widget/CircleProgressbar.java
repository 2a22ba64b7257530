/*
 * Draws a filled circle, an outline ring and a progress arc behind the view's text. A Runnable
 * posted on the main-thread Handler moves progress one step at a time. The run starts only when
 * reStart() is called, and detaching from the window cancels it. Colour and width setters redraw
 * at once. Type and duration take effect on the next step or the next reStart.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round text view with a progress ring that runs over setTimeMillis in 100 steps: COUNT fills
 * it from 0 to 100, COUNT_BACK empties it from 100 to 0. Every step is reported to the listener.
 */
public class CircleProgressbar extends TextView {
    private int outLineColor = Color.BLACK;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    /**
     * The defaults of COUNT_BACK with progress 100 draw a full ring before the first reStart.
     */
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private long timeMillis = 3000;
    private int progress = 100;
    private int listenerWhat;
    private OnCountdownProgressListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each step moves progress by 1 and waits timeMillis / 100 ms; 3000 ms gives 100 steps of 30
     * ms. The step that would pass 0 or 100 still changes the field, but it does not redraw,
     * report or schedule another step. In COUNT the field therefore ends at 101 while the ring
     * stays full.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            if (progress >= 0 && progress <= 100) {
                invalidate();
                if (listener != null) {
                    listener.onProgress(listenerWhat, progress);
                }
                // Integer division: durations under 100 ms give a delay of 0, so steps run back to
                // back.
                handler.postDelayed(this, timeMillis / 100);
            }
        }
    };

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setInCircleColor(int color) {
        inCircleColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    public void setProgressType(ProgressType type) {
        progressType = type;
    }

    public void setTimeMillis(long millis) {
        timeMillis = millis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        listenerWhat = what;
        this.listener = listener;
    }

    /**
     * Starts the ring again from its first step.
     */
    public void reStart() {
        // Removing the pending step first keeps two step chains from running at once.
        handler.removeCallbacks(step);
        progress = progressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
        handler.postDelayed(step, timeMillis / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Half the stroke width is taken off the radius so the stroke stays inside the view. A 100
        // px view with an 8 px line gives r = 46, and the stroke reaches 50.
        float r = Math.min(getWidth(), getHeight()) / 2f - progressLineWidth / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        arc.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at the top (-90°) and sweeps clockwise in proportion to progress;
        // progress 25 gives 90°.
        canvas.drawArc(arc, -90, 360 * progress / 100f, false, paint);
        // The text is drawn last, so it sits on top of the ring.
        super.onDraw(canvas);
    }
}
