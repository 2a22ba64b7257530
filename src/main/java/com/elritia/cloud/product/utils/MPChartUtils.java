package com.elritia.cloud.product.utils;

import android.content.Context;

import com.elritia.cloud.product.model.ChartBean;
import com.elritia.cloud.product.widget.MyPieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart set-up and data for the turnover screen.
 */
public class MPChartUtils {

    public static void initPieChart(MyPieChart pieChart, Context context) {
        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        pieChart.setNoDataText("暂无数据");
    }

    /**
     * One slice per bean (its value and label); colours are used in order and repeat when there
     * are fewer than slices.
     */
    public static void showPieChart(MyPieChart pieChart, List<ChartBean> list, List<Integer> colors) {
        List<PieEntry> entries = new ArrayList<>();
        for (ChartBean bean : list) {
            entries.add(new PieEntry(bean.getValue().floatValue(), bean.getLabel()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
