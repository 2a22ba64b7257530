/*
 * Turns a touched pie slice index into a Highlight for MyPieChart, reading the slice value from
 * the chart's single data set.
 */
package com.elritia.cloud.product.adapter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.elritia.cloud.product.widget.MyPieChart;

public class MyPieHighlighter extends PieRadarHighlighter<MyPieChart> {

    public MyPieHighlighter(MyPieChart chart) {
        super(chart);
    }

    @Override
    protected Highlight getClosestHighlight(int index, float x, float y) {

        IPieDataSet set = mChart.getData().getDataSet();
        Entry entry = set.getEntryForIndex(index);
        // The slice index and entry value become the highlight's x and y, the touch point its
        // pixel position, and 0 the index of the one pie data set.
        return new Highlight(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }
}
