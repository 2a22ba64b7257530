package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

/**
 * Stand-in for MPAndroidChart's Highlight (not served by Maven Central): a highlighted value; for
 * a pie chart x is the slice index, the only part the chart reads.
 */
public class Highlight {
    private final float mX;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        mX = x;
    }

    public float getX() {
        return mX;
    }
}
