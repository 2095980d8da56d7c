/*
 * Checks how Pickers turns a value and pollutant id into a colour, face icon, gauge or text, using
 * both the app's resource scales (paired colors_ and ranges_ arrays) and scales that the local
 * test server supplies. getColorsArrayByPollId and getRangesArrayByPollId take no id and report
 * the scale of the most recent pick, so tests pick before reading them. setUp starts the server
 * and first confirms that pollutant 15 already uses the served scale.
 */
package daltara.max.appollution.views;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

import daltara.max.apiadapter.models.IndexValue;
import daltara.max.appollution.AppRun;
import daltara.max.appollution.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * The application's resources, read in setUp.
     */
    private Resources res;

    @Before
    public void setUp() throws Exception {
        AppRun.server(0);
        res = RuntimeEnvironment.getApplication().getResources();
        // AppRun.server awaited the server's Factors (15 descending: 60 45 35 25 15 5; the
        // resource scale gives 50 another colour).
        assertEquals("#B2182B", pick(50, 15));
    }

    private static String pick(float val, int polId) {
        return Pickers.getColorHexByValAndPollId(val, polId);
    }

    @Test
    public void resourceScales() {
        String[] no2 = res.getStringArray(R.array.colors_NO2); // ranges 0 40 90 120 230 340
        // One value inside each of the six NO2 bands, lowest first, so value i must give colour i.
        float[] inBands = {20, 60, 100, 200, 300, 400};
        for (int i = 0; i < inBands.length; i++) assertEquals(no2[i], pick(inBands[i], 1));
        assertArrayEquals(no2, Pickers.getColorsArrayByPollId());
        // The ranges array holds band starts, so the sixth and last entry is 340.
        assertEquals(340F, Pickers.getRangesArrayByPollId()[5], 0);
        assertEquals(no2[2], pick(90, 1)); // a boundary takes the band it starts
        String[] celsius = res.getStringArray(R.array.colors_TEMP_Celsius); // -10 0 10 ...
        assertEquals(celsius[0], pick(-5, 56)); // temperature stays negative (0 would be [1])
        assertEquals(celsius[0], pick(-30, 56)); // below the scale
        String[] ind = res.getStringArray(R.array.colors_IND); // 0 51 101 151 201 301
        assertEquals(ind[1], pick(75, 305));
        assertEquals(ind[0], pick(-5, 305)); // index stays negative; below the scale: first
        assertEquals(ind[5], pick(600, 305));
        assertEquals(res.getStringArray(R.array.colors_COOLING_HOURS_iomi)[0], pick(1000, 45));
        assertEquals(res.getStringArray(R.array.colors_COOLING_HOURS_ACCUMULATIVE_mectaber_onati)[0], pick(-7, 46));
        // An id with no scale gets a single near-white colour, and that one-colour array is what
        // the getter then reports.
        assertEquals("#FFFFFE", pick(10, 999));
        assertArrayEquals(new String[]{"#FFFFFE"}, Pickers.getColorsArrayByPollId());
    }

    @Test
    public void noValidValue() {
        // Grey, with alpha ff, is returned for every value treated as missing: null, the -9999
        // marker, a false validity flag in the boolean overload, and NaN.
        String grey = "#ff808080";
        assertEquals(grey, Pickers.getColorHexByValAndPollId(null, 1));
        assertEquals(grey, pick(-9999, 1));
        assertEquals(grey, Pickers.getColorHexByValAndPollId(20F, false, 1));
        assertEquals(grey, pick(Float.NaN, 1)); // no band and no end rule holds
    }

    @Test
    public void serverScales() {
        assertEquals("#EF8A62", pick(45, 15)); // a band holds its upper bound
        assertEquals("#2166AC", pick(5, 15)); // outside every band, past the end: the last colour
        assertEquals("#B2182B", pick(70, 15)); // past its start: the first
        // Ranges come back as Float objects in the server's descending order, unsorted.
        assertArrayEquals(new Float[]{60F, 45F, 35F, 25F, 15F, 5F}, Pickers.getRangesArrayByPollId());
        // 21 ascending: 0 15 35 55 150
        assertEquals("#FF7E00", pick(35, 21));
        assertEquals("#8F3F97", pick(200, 21));
        assertEquals("#00E400", pick(-5, 21)); // counted as 0, not outside the bands
        // The picks on 21 made its scale current, so this reads 21's colours.
        assertEquals("#FF0000", Pickers.getColorsArrayByPollId()[3]);
    }

    @Test
    public void iconsAndTexts() {
        // 50.9 and 51 straddle the first face boundary, and 499 still lies in range.
        float[] val = {50.9F, 51F, 499F};
        int[] small = {R.drawable.green_happy, R.drawable.yellow_benoni, R.drawable.red_sad};
        int[] big = {R.drawable.green_happy_b, R.drawable.yellow_benoni_b, R.drawable.red_sad_b};
        for (int i = 0; i < val.length; i++) {
            assertEquals(small[i], Pickers.smileByValue(val[i], false));
            assertEquals(big[i], Pickers.smileByValue(val[i], true));
        }
        for (Float out : new Float[]{null, -1F, 500F})
            assertEquals(R.drawable.ic_smile_question_b, Pickers.smileByValue(out, true));
        // 50.9 and 51 again straddle the first boundary. 500 still gets the sixth gauge, while -1
        // and 501 get the gauge without a legend.
        double[] index = {50.9, 51, 120, 175, 250, 500};
        int[] gauges = {R.drawable.widget_gauge_1, R.drawable.widget_gauge_2, R.drawable.widget_gauge_3,
                R.drawable.widget_gauge_4, R.drawable.widget_gauge_5, R.drawable.widget_gauge_6};
        for (int i = 0; i < index.length; i++) assertEquals(gauges[i], Pickers.getWidgetGaugeZikitIconByIndex(index[i]));
        assertEquals(R.drawable.widget_gauge_no_legend, Pickers.getWidgetGaugeZikitIconByIndex(-1));
        assertEquals(R.drawable.widget_gauge_no_legend, Pickers.getWidgetGaugeZikitIconByIndex(501));
        // designValUnits joins value and unit, dropping the unit's square brackets.
        assertEquals("12µg/m³", Pickers.designValUnits("12", "[µg/m³]").toString());
        IndexValue indexValue = new IndexValue();
        indexValue.setDescription("Moderate");
        assertEquals("Moderate", Pickers.getIndexDescriptionResource(indexValue));
    }

    @Test
    public void resourceArraysAreScales() throws Exception {
        int scales = 0;
        // Every ranges_X field needs a matching colors_X. getField throws NoSuchFieldException
        // otherwise, which fails the test.
        for (Field f : R.array.class.getFields()) {
            if (!f.getName().startsWith("ranges_")) continue;
            String[] colors = res.getStringArray(R.array.class.getField("colors_" + f.getName().substring(7)).getInt(null));
            TypedArray ranges = res.obtainTypedArray(f.getInt(null));
            // The array name is the message, so a failure says which scale has mismatched lengths.
            assertEquals(f.getName(), ranges.length(), colors.length);
            for (int i = 0; i < colors.length; i++) {
                // parseColor throws IllegalArgumentException on a malformed colour string, which
                // fails the test.
                Color.parseColor(colors[i]);
                // Each step must share the sign of the first step, so a scale is strictly
                // ascending or strictly descending, and a repeated value gives a product of 0 and
                // fails. For example, with 0 40 90: (40-0)*(40-0) > 0 and (90-40)*(40-0) > 0.
                if (i > 0) assertTrue(f.getName(), (ranges.getFloat(i, 0) - ranges.getFloat(i - 1, 0))
                        * (ranges.getFloat(1, 0) - ranges.getFloat(0, 0)) > 0);
            }
            ranges.recycle();
            scales++;
        }
        // This count must change whenever a scale pair is added or removed.
        assertEquals(39, scales); // 78 colors_/ranges_ arrays
    }
}
