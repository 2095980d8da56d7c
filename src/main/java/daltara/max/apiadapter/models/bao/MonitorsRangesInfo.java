package daltara.max.apiadapter.models.bao;

import java.util.ArrayList;
import java.util.List;

/** The server's scales of all pollutants. */
public class MonitorsRangesInfo {

    private final List<MonitorRangeInfo> monitorRangeInfos;

    public MonitorsRangesInfo(List<MonitorRangeInfo> monitorRangeInfos) {
        this.monitorRangeInfos = monitorRangeInfos == null ? new ArrayList<MonitorRangeInfo>() : monitorRangeInfos;
    }

    /** The scale of the pollutant, null when the server gives none. */
    public MonitorRangeInfo getMonitorRangeInfoByPolId(Integer polId) {
        for (MonitorRangeInfo info : monitorRangeInfos) {
            if (info.getPollutantId() != null && info.getPollutantId().equals(polId)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "MonitorsRangesInfo" + monitorRangeInfos;
    }
}
