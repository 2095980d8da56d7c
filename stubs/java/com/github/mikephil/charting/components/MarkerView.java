// Small stand-in for the MPAndroidChart library's MarkerView, written for this project: the view a
// chart shows over its highlighted entry; subclasses fill it in refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout {

    private CombinedChart chartView;

    public MarkerView(Context context) {
        super(context);
    }

    public void setChartView(CombinedChart chart) {
        this.chartView = chart;
    }

    public CombinedChart getChartView() {
        return chartView;
    }

    /** Called by the chart when an entry is highlighted. */
    public void refreshContent(Entry entry) {
    }
}
