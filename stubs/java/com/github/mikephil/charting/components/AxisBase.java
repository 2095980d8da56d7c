// Small stand-in for the MPAndroidChart library's AxisBase, written for this project: an axis with
// its grid switch and its limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
