// Small stand-in for the MPAndroidChart library's LimitLine, written for this project: a value line
// across the chart in one colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {

    private final float limit;
    private int lineColor = Color.RED;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }
}
