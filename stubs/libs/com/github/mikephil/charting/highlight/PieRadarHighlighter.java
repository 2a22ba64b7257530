package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Stand-in for MPAndroidChart's PieRadarHighlighter (not served by Maven Central): turns a touch
 * inside the pie into a slice index and asks the subclass for that slice's highlight.
 */
public abstract class PieRadarHighlighter<T extends PieChart> {
    protected T mChart;

    public PieRadarHighlighter(T chart) {
        mChart = chart;
    }

    /** The highlight at a touch point, or null outside the pie or when it has no data. */
    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null || mChart.distanceToCenter(x, y) > mChart.getRadius()) {
            return null;
        }
        int index = mChart.getIndexForAngle(mChart.getAngleForPoint(x, y));
        if (index < 0 || index >= mChart.getData().getDataSet().getEntryCount()) {
            return null;
        }
        return getClosestHighlight(index, x, y);
    }

    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
