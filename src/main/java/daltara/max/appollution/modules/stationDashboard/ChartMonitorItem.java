package daltara.max.appollution.modules.stationDashboard;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.CombinedData;

import daltara.max.apiadapter.models.Monitor;
import daltara.max.apiadapter.models.Station;

/**
 * Base of the chart rows of a list: the data a row's chart shows and the station and monitor it
 * belongs to.
 */
public abstract class ChartMonitorItem {

    protected CombinedData mChartData;
    protected Station mStation;
    protected Monitor mMonitor;

    public ChartMonitorItem(CombinedData chartData) {
        this.mChartData = chartData;
    }

    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context c);
}
