// Small stand-in for the MPAndroidChart library's CombinedData, written for this project: the data
// sets one combined chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData {

    private final List<DataSet> dataSets = new ArrayList<>();

    public void addDataSet(DataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
