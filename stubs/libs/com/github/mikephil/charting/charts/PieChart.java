package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's PieChart (not served by Maven Central): draws one data set as
 * slices starting at the top, each in its colour with its label and value or percent, an
 * optional hole, and the highlighted slice pulled out. A tap asks the highlighter for a slice.
 */
public class PieChart extends View {
    private static final float ROTATION = 270f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private PieData mData;
    private PieRadarHighlighter<?> mHighlighter;
    private Highlight mHighlight;
    private boolean mDrawHole = true;
    private boolean mUsePercent;
    private String mNoDataText = "No chart data available.";

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setData(PieData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercent = enabled;
    }

    public void setEntryLabelTextSize(float px) {
        // The size is used as pixels here, while the library's setEntryLabelTextSize treats it as
        // dp and converts it. On a density-2 screen, 12 gives half the library's size. The same
        // paint also draws the values.
        mTextPaint.setTextSize(px);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setHighlighter(PieRadarHighlighter<?> highlighter) {
        mHighlighter = highlighter;
    }

    /** Highlights a slice, or none for null, and redraws. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    public float distanceToCenter(float x, float y) {
        return (float) Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
    }

    /** Clockwise degrees from the 3 o'clock direction, 0 to 360. */
    public float getAngleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) ((angle + 360) % 360);
    }

    /** The slice under this angle, or -1. */
    public int getIndexForAngle(float angle) {
        IPieDataSet set = mData.getDataSet();
        float a = (angle - ROTATION + 360) % 360;
        float total = total(set);
        float end = 0;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            end += set.getEntryForIndex(i).getY() / total * 360f;
            if (a < end) {
                return i;
            }
        }
        return -1;
    }

    private static float total(IPieDataSet set) {
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifting is handled, to pick a slice. Dragging does not turn the pie, which
        // the library's chart does by default.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlighter != null) {
            Highlight h = mHighlighter.getHighlight(event.getX(), event.getY());
            if (h != null && mHighlight != null && h.getX() == mHighlight.getX()) {
                h = null;
            }
            highlightValue(h);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No legend or description is drawn, while the library's chart draws both unless they are
        // turned off.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        float total = set == null ? 0 : total(set);
        if (total <= 0) {
            canvas.drawText(mNoDataText, cx, cy, mTextPaint);
            return;
        }
        float r = getRadius();
        float shift = r * 0.08f;
        float hole = mDrawHole ? r * 0.5f : 0;
        // Slices first, then the hole, then the labels over both.
        for (int pass = 0; pass < 2; pass++) {
            float start = ROTATION;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry entry = set.getEntryForIndex(i);
                float sweep = entry.getY() / total * 360f;
                double mid = Math.toRadians(start + sweep / 2);
                float off = mHighlight != null && (int) mHighlight.getX() == i ? shift : 0;
                float dx = (float) Math.cos(mid) * off;
                float dy = (float) Math.sin(mid) * off;
                if (pass == 0) {
                    mOval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
                    mPaint.setColor(set.getColor(i));
                    canvas.drawArc(mOval, start, sweep, true, mPaint);
                } else if (sweep > 0) {
                    float lr = (r + hole) / 2;
                    float lx = cx + dx + (float) Math.cos(mid) * lr;
                    float ly = cy + dy + (float) Math.sin(mid) * lr;
                    String value = mUsePercent ? String.format(Locale.US, "%.1f %%", entry.getY() / total * 100)
                            : String.format(Locale.US, "%.2f", entry.getY());
                    canvas.drawText(entry.getLabel(), lx, ly, mTextPaint);
                    canvas.drawText(value, lx, ly + mTextPaint.getTextSize(), mTextPaint);
                }
                start += sweep;
            }
            if (pass == 0 && mDrawHole) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, hole, mPaint);
            }
        }
    }
}
