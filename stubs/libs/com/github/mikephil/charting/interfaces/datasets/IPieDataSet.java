package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Stand-in for MPAndroidChart's pie data set interface (not served by Maven Central).
 */
public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** The colour of the slice at this index (colours repeat when there are fewer). */
    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();
}
