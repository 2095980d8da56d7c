/*
 * Renders CombineChartMonitorItem rows from server data and checks the title, unit labels,
 * colours, marker and range limit lines each row shows. The test fetches the regions and the
 * factor ranges, idles until both callbacks have filled their arrays, and picks the monitor with
 * pollutant id 21 at the first station. It then renders three rows: one with the ranges (timebase
 * 1440), one with a copy of the ranges set to timebase 0, and one with no ranges. Each row is
 * checked by the same helper.
 */
package daltara.max.appollution.modules.monitorChart;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import daltara.max.apiadapter.data.EnvistaDataManager;
import daltara.max.apiadapter.models.FactorsRanges;
import daltara.max.apiadapter.models.Monitor;
import daltara.max.apiadapter.models.Regions;
import daltara.max.apiadapter.models.Station;
import daltara.max.apiadapter.models.bao.MonitorRangeInfo;
import daltara.max.apiadapter.models.bao.MonitorsRangesInfo;
import daltara.max.appollution.AppRun;
import daltara.max.appollution.R;
import daltara.max.appollution.utils.chart.ChartUtil;
import daltara.max.appollution.views.MyViews.ChartMarkerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CombineChartMonitorItemTest {

    @Test
    public void rowFromServerData() throws Exception {
        AppRun.server(0);
        // One-element arrays let the callbacks store their results while the test thread idles.
        Regions[] regions = {null};
        MonitorsRangesInfo[] factors = {null};
        EnvistaDataManager.getInstance().getRegions(true, null).subscribe(r -> regions[0] = r);
        FactorsRanges.INSTANCE.getFactors(f -> factors[0] = f);
        AppRun.idleUntil(() -> regions[0] != null && factors[0] != null);
        Station station = Station.getStationsFromRegions(regions[0].getRegions()).get(0); // timebase 60
        Monitor pm25 = station.getMonitors().stream().filter(m -> m.getPollutantId() == 21).findFirst().get();
        MonitorRangeInfo info = factors[0].getMonitorRangeInfoByPolId(21); // timebase 1440
        // Copies the ranges through Gson so that only the copy's timebase becomes 0, and the
        // object used by the first row stays unchanged.
        JsonObject noTimebase = new Gson().toJsonTree(info).getAsJsonObject();
        noTimebase.addProperty("timebase", 0);

        // With timebase 1440 the title shows one day. With 0 or no ranges it shows the station's
        // 60, one hour. The tag also changes the title's wording.
        row("MonitorChartsFragment", station, pm25, info, "Timebase: 1 day");
        row("StationDashboard", station, pm25, new Gson().fromJson(noTimebase, MonitorRangeInfo.class), " 1 hour ");
        row(null, station, pm25, null, " 1 hour ");
    }

    private static void row(String tag, Station station, Monitor monitor, MonitorRangeInfo info, String name) {
        Context c = RuntimeEnvironment.getApplication();
        CombinedData data = new CombinedData();
        // A single entry, so the chart has a data set whose colour the item can set.
        data.addDataSet(new DataSet(Arrays.asList(new Entry(0, 12)), monitor.getName()));
        CombineChartMonitorItem item = new CombineChartMonitorItem(tag, station, monitor, info, data, c);
        View view = item.getView(0, null, c);
        assertEquals(3, item.getItemType());
        assertEquals(name, ((TextView) view.findViewById(R.id.tvChartName)).getText().toString());
        // The expected colour comes from ChartUtil for this pollutant and applies to both unit
        // labels and to the data set.
        int colour = Color.parseColor(ChartUtil.getColorForDatasetChart(monitor.getPollutantId()));
        for (int id : new int[]{R.id.tvChartMonUnitsLeft, R.id.tvChartMonUnitsRight}) {
            TextView units = view.findViewById(id);
            assertEquals("µg/m³", units.getText().toString());
            assertEquals(colour, units.getCurrentTextColor());
        }
        CombinedChart chart = view.findViewById(R.id.chart);
        assertFalse(chart.getDescription().isEnabled() || chart.getLegend().isEnabled());
        assertTrue(chart.getMarker() instanceof ChartMarkerView);
        assertSame(data, chart.getData());
        assertEquals(colour, data.getDataSets().get(0).getColor());
        List<LimitLine> lines = chart.getAxisLeft().getLimitLines();
        // Five limit lines when ranges are given, each matching the range value and colour at the
        // same array index; none without ranges, so the loop below never touches the null info.
        assertEquals(info == null ? 0 : 5, lines.size());
        for (int i = 0; i < lines.size(); i++) {
            assertEquals(info.getRangesArray()[i], lines.get(i).getLimit(), 0);
            assertEquals(Color.parseColor(info.getColorsArray()[i]), lines.get(i).getLineColor());
        }
    }
}
