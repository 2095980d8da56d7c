/*
 * Builds one list row that draws a monitor's data in a combined line and bar chart, titled with a
 * timebase and labelled on both sides with the monitor's units. The public constructor stores the
 * station, monitor and range info that getView later reads. getView inflates the layout, fills the
 * labels, and configures the chart through initChart. It then hands the chart the data and passes
 * it to ChartUtil.setMyData.
 */
package daltara.max.appollution.modules.monitorChart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import daltara.max.apiadapter.models.Monitor;
import daltara.max.apiadapter.models.Station;
import daltara.max.apiadapter.models.bao.MonitorRangeInfo;
import daltara.max.appollution.R;
import daltara.max.appollution.modules.stationDashboard.ChartMonitorItem;
import daltara.max.appollution.utils.LanguageUtils;
import daltara.max.appollution.utils.chart.ChartUtil;
import daltara.max.appollution.views.MyViews.ChartMarkerView;

public class CombineChartMonitorItem extends ChartMonitorItem {

    public static final String TAG = "CombineChartMonitorItem";

    /**
     * Defaults to empty, so the switch in getView falls to its default title. The constructor
     * replaces it only with a non-null, non-empty tag, which also keeps that switch from ever
     * receiving null.
     */
    String parentClassTag = "";
    /**
     * May be null, in which case getView takes the timebase from the station alone.
     */
    MonitorRangeInfo monitorRangeInfo;
    private Typeface mTypeface;

    private CombineChartMonitorItem(Monitor monitor, CombinedData combinedData, Context context) {
        super(combinedData);
        this.mMonitor = monitor;
    }

    /**
     * The caller's tag picks the title format in getView. mStation and the monitor must be
     * non-null by then, as getView dereferences both without checks.
     */
    public CombineChartMonitorItem(String parentClassTag, Station mStation, Monitor monitor, MonitorRangeInfo monitorRangeInfo, CombinedData combinedData, Context context) {
        super(combinedData);
        if (parentClassTag != null && !parentClassTag.equals(""))
            this.parentClassTag = parentClassTag;
        this.mStation = mStation;
        this.mMonitor = monitor;
        this.monitorRangeInfo = monitorRangeInfo;
    }

    @Override
    public int getItemType() {

        // Constant code for this row kind, the same whatever monitor or data the item holds.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        CombineChartMonitorItemViewHolder mHolder = new CombineChartMonitorItemViewHolder();

        LayoutInflater layoutInflater = LayoutInflater.from(c);
        convertView = layoutInflater.inflate(R.layout.list_item_combinechart, null);

        mHolder.combinedChart = convertView.findViewById(R.id.chart);
        mHolder.tvChartName = convertView.findViewById(R.id.tvChartName);
        mHolder.tvChartMonUnitsLeft = convertView.findViewById(R.id.tvChartMonUnitsLeft);
        mHolder.tvChartMonUnitsRight = convertView.findViewById(R.id.tvChartMonUnitsRight);

        convertView.setTag(mHolder);

        // For example, a range info timebase of 0 keeps the station's value, while any non-zero
        // range timebase replaces it.
        Integer timeBase=this.mStation.getTimeBase(false);

        // The range info's own timebase overrides the station's when it is set
        if (monitorRangeInfo != null && monitorRangeInfo.getTimebase() != 0){
                timeBase=monitorRangeInfo.getTimebase();
        }


        // Only the MonitorChartsFragment tag gets the R.string.timebase prefix. Every other tag,
        // including the default empty one, shows the friendly timebase padded with one space on
        // each side.
        switch (parentClassTag) {

            case "MonitorChartsFragment":
                mHolder.tvChartName.setText(c.getString(R.string.timebase) + LanguageUtils.timeBaseFriendlyString(timeBase));
                break;
            default:
                mHolder.tvChartName.setText(" " + LanguageUtils.timeBaseFriendlyString(timeBase) + " ");
                break;
        }
        mHolder.tvChartMonUnitsLeft.setText(mMonitor.getUnitsWithOutBrackets());
        // Both unit labels get the same text and the same colour string, looked up from the
        // pollutant id. Color.parseColor throws on a string it cannot parse.
        mHolder.tvChartMonUnitsLeft.setTextColor(Color.parseColor(ChartUtil.getColorForDatasetChart(mMonitor.getPollutantId())));

        mHolder.tvChartMonUnitsRight.setText(mMonitor.getUnitsWithOutBrackets());
        mHolder.tvChartMonUnitsRight.setTextColor(Color.parseColor(ChartUtil.getColorForDatasetChart(mMonitor.getPollutantId())));
        // Chart setup runs before setData, and ChartUtil.setMyData runs after it, so it works on a
        // chart that already holds mChartData.
        initChart(mHolder, c);
        mHolder.combinedChart.setData(mChartData);
        ChartUtil.setMyData("FragmentMonitorChart", mHolder.combinedChart, mStation, mMonitor, monitorRangeInfo);

        return convertView;
    }

    /**
     * Applies ChartUtil's line and bar setup first, then attaches a marker view that is given its
     * chart.
     */
    private void initChart(CombineChartMonitorItemViewHolder mHolder, Context c) {
        ChartUtil.initLineCombinedBarChart("FragmentMonitorChart", mHolder.combinedChart);

        // create a custom MarkerView (extend MarkerView) and attach it to the chart
        ChartMarkerView mv = new ChartMarkerView(c);
        mv.setChartView(mHolder.combinedChart); // For bounds control
        mHolder.combinedChart.setMarker(mv); // Set the marker to the chartCombine
    }

    /**
     * Keeps the looked-up row views together, stored as the inflated view's tag.
     */
    private static class CombineChartMonitorItemViewHolder {
        CombinedChart combinedChart;
        TextView tvChartName, tvChartMonUnitsLeft, tvChartMonUnitsRight;
    }
}
