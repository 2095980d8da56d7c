// Small stand-in for the MPAndroidChart library's MarkerView, written for this project: the view a
// chart shows over its highlighted entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.CombinedChart;

public class MarkerView extends RelativeLayout {

    private CombinedChart chartView;

    public MarkerView(Context context) {
        super(context);
    }

    public void setChartView(CombinedChart chart) {
        this.chartView = chart;
    }
}
