package daltara.max.appollution.utils.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import daltara.max.apiadapter.models.Monitor;
import daltara.max.apiadapter.models.Station;
import daltara.max.apiadapter.models.bao.MonitorRangeInfo;

/**
 * Set-up and colouring of the monitor charts.
 */
public class ChartUtil {

    /**
     * A fixed colour per pollutant, so a series and its units labels match.
     *
     * @return "#RRGGBB"; pollutants without a colour of their own share the default one
     */
    public static String getColorForDatasetChart(Integer pollutantId) {
        switch (pollutantId) {
            case 1: //NO2
                return "#8E24AA";
            case 2: //O3
                return "#1E88E5";
            case 3: //CO
                return "#6D4C41";
            case 4: //SO2
                return "#F9A825";
            case 15: //temperature
                return "#D81B60";
            case 18: //relative humidity
                return "#00897B";
            case 19: //wind speed
                return "#3949AB";
            case 20: //wind direction
                return "#546E7A";
            case 21: //PM2.5
                return "#E53935";
            case 22: //PM10
                return "#FB8C00";
            default:
                return "#255F9A";
        }
    }

    /**
     * No description and no legend (the units labels beside the chart take the series colour);
     * grid lines only from the left axis, which also carries the range limit lines.
     */
    public static void initLineCombinedBarChart(String tag, CombinedChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
    }

    /**
     * Colours the chart's data sets with the pollutant's colour and, when range info is given,
     * draws each range boundary as a limit line on the left axis in the colour of the band that
     * starts at it (the same band Pickers gives a value on that boundary).
     */
    public static void setMyData(String tag, CombinedChart chart, Station station, Monitor monitor, MonitorRangeInfo monitorRangeInfo) {
        CombinedData data = chart.getData();
        if (data != null) {
            int color = Color.parseColor(getColorForDatasetChart(monitor.getPollutantId()));
            for (DataSet dataSet : data.getDataSets()) {
                dataSet.setColor(color);
            }
        }

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.removeAllLimitLines();
        if (monitorRangeInfo != null) {
            Float[] ranges = monitorRangeInfo.getRangesArray();
            String[] colors = monitorRangeInfo.getColorsArray();
            for (int i = 0; i < ranges.length; i++) {
                LimitLine limitLine = new LimitLine(ranges[i]);
                limitLine.setLineColor(Color.parseColor(colors[Math.min(i, colors.length - 1)]));
                axisLeft.addLimitLine(limitLine);
            }
        }
        chart.invalidate();
    }
}
