package daltara.max.apiadapter.models.bao;

import java.util.Arrays;

/**
 * One pollutant's scale from the server: colors[i] is the band that starts at ranges[i]; the
 * boundaries run up (ascending scale) or down (descending scale).
 */
public class MonitorRangeInfo {

    private Integer pollutantId;
    private int timebase;
    private Float[] ranges;
    private String[] colors;

    public Integer getPollutantId() {
        return pollutantId;
    }

    public String[] getColorsArray() {
        return colors;
    }

    public Float[] getRangesArray() {
        return ranges;
    }

    /** Minutes; 0 when the server gives none. */
    public int getTimebase() {
        return timebase;
    }

    @Override
    public String toString() {
        return "MonitorRangeInfo{pollutantId=" + pollutantId + ", timebase=" + timebase
                + ", ranges=" + Arrays.toString(ranges) + ", colors=" + Arrays.toString(colors) + "}";
    }
}
