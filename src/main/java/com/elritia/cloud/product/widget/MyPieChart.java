package com.elritia.cloud.product.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elritia.cloud.product.adapter.MyPieHighlighter;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Pie chart of the turnover screen; a tapped slice is found by MyPieHighlighter.
 */
public class MyPieChart extends PieChart {

    public MyPieChart(Context context) {
        this(context, null);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHighlighter(new MyPieHighlighter(this));
    }
}
