/*
 * Maps pollutant readings and index values to display colors, gauge icons and smiley drawables for
 * the app's views. The main color path first screens out missing values. It then tries the server
 * ranges held in FactorsRangesCache, and otherwise falls back to color and range arrays read from
 * app resources for each pollutant id. Whichever scale a lookup loads is left in the static
 * colorsArray and rangesArray fields, which the two getters expose. Callers reading those getters
 * must therefore call the color method first, for the same pollutant. The gauge and smiley pickers
 * branch on the fixed ORGANIZATION constant and throw AppConfigExeption for any other value.
 */
package daltara.max.appollution.views;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Range;

import daltara.max.apiadapter.models.FactorsRanges;
import daltara.max.apiadapter.models.IndexValue;
import daltara.max.apiadapter.models.bao.MonitorRangeInfo;
import daltara.max.apiadapter.models.bao.MonitorsRangesInfo;
import daltara.max.apiadapter.utils.MathUtil;
import daltara.max.apiadapter.utils.PollutantUtils;
import daltara.max.appollution.ApplicationMy;
import daltara.max.appollution.R;
import daltara.max.appollution.configurations.AppConfig;
import daltara.max.appollution.configurations.AppConfigExeption;
import daltara.max.appollution.utils.LogUtil;

public class Pickers {
    // organization of this build, selects the index scales
    private static final String ORGANIZATION = "KuwaitAir";

    /**
     * Server range set last read by the color picker. It is reassigned from
     * FactorsRangesCache.CACHE on every lookup that passes the validity check, so it stays null
     * until that fetch has delivered a result.
     */
    public static MonitorsRangesInfo monitorsRangesInfo;
    /**
     * Colors of the scale chosen by the latest color lookup, parallel by index to rangesArray. The
     * field is static, so it is shared by every caller and every thread.
     */
    private static String[] colorsArray;
    /**
     * An instance method that writes the static field, so the value set here is what the static
     * getter returns to everyone until the next lookup replaces it.
     */
    public void setColorsArray(String[] colorsArray) {
        Pickers.colorsArray = colorsArray;
    }

    /**
     * Band bounds of the latest scale. colorsArray[i] is the color of the band that starts at
     * rangesArray[i].
     */
    private static Float[] rangesArray;

    /**
     * Takes no pollutant id. It returns whichever scale the last lookup loaded, or null if no
     * lookup has loaded a scale yet.
     */
    public static String[] getColorsArrayByPollId() {
        return colorsArray;
    }

    public static Float[] getRangesArrayByPollId() {
        return rangesArray;
    }


    /**
     * Appends the units without their brackets ("[µg/m³]" becomes "µg/m³") in small white text.
     * @deprecated
     */
    @Deprecated
    public static SpannableStringBuilder designValUnits(String val, String units) {
            LogUtil.v("val:" + val + " units:" + units);

            //designate units
            units = units.substring(1, units.length() - 1);//[µg/m³] - > µg/m³
            SpannableStringBuilder style = new SpannableStringBuilder(val);
            // If building a span fails, the error is logged and the plain value is returned
            // without units.
            try {
                Spannable spannable = new SpannableString(units);
                spannable.setSpan(new TextAppearanceSpan(ApplicationMy.getContext(), android.R.style.TextAppearance_Small),
                        0,
                        units.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, units.length(), 0);
                style.append(spannable);
            } catch (Exception e) {
                LogUtil.e("val:" + val + " units:" + units);
            }
            return style;
        }


    /**
     * The description comes straight from the IndexValue, with no resource lookup. A null
     * indexValue throws a NullPointerException.
     */
    public static String getIndexDescriptionResource(IndexValue indexValue) {
        // this organization shows the description delivered with the index
        return indexValue.getDescription();
   }

    /**
     * The checks run in order and the first match wins. Example: 100.5 passes the second test (51
     * <= 100.5 < 101) and gets gauge 2, while 150.5 fails it and gets gauge 3. Negative values,
     * values of 501 or more, and NaN all fall through to the no-legend icon. The single &
     * evaluates both comparisons, which has no side effect here.
     */
    public static int getWidgetGaugeZikitIconByIndex(double index) {
        switch (ORGANIZATION) {
            case "KuwaitAir":
                if (0 <= index & 51 > index) {
                    return R.drawable.widget_gauge_1;
                }
                if (51 <= index & 101 > index) {
                    return R.drawable.widget_gauge_2;
                }
                if (100 <= index & 151 > index) {
                    return R.drawable.widget_gauge_3;
                }
                if (150 <= index & 201 > index) {
                    return R.drawable.widget_gauge_4;
                }
                if (200 <= index & 301 > index) {
                    return R.drawable.widget_gauge_5;
                }
                if (300 <= index & 501 > index) {
                    return R.drawable.widget_gauge_6;
                }
                return R.drawable.widget_gauge_no_legend;
            default:
                throw new AppConfigExeption();
        }
    }


    /**
     * Builds a boxed Float per item of the array resource, with 0 for an item that holds no value.
     */
    private static Float[] convertTypedArrayToFloatArray(Resources resources, int arrayResId) {
        TypedArray ta = resources.obtainTypedArray(arrayResId);
        Float[] retVal = new Float[ta.length()];
        for (int i = 0; i < ta.length(); ++i) {
            retVal[i] = ta.getFloat(i, 0F);
        }
        // The TypedArray must be recycled only after the loop, because reading it after recycle()
        // throws.
        ta.recycle();
        return retVal;
    }

    /**
     * Same as the three-argument form with checkValid true, so a valid value always gets a color.
     */
    public static String getColorHexByValAndPollId(Float val, Integer polId) {
        return getColorHexByValAndPollId(val, true, polId);
    }

    /**
     * Picks the color for a value of a pollutant.
     *
     * @param val        - null or -9999 means there is no valid value
     * @param polId      - used in ranges and colors choise
     * @param checkValid - if false, the value gets no color
     * @return colors.xml FORMATTED color; for no valid value the not valid monitor color
     * (if shown) or "#FFFFFF"
     */
    public static String getColorHexByValAndPollId(Float val, Boolean checkValid, Integer polId) {
        Resources resources = ApplicationMy.getContext().getResources();
        boolean showNotValidMonitors = AppConfig.Companion.isShowNotValidMonitors();
        // A null value, the -9999 marker, or checkValid false all return here before any scale is
        // loaded. In these cases colorsArray and rangesArray keep the previous lookup's scale.
        // equals(-9999F) compares the boxed value exactly.
        if (!(checkValid && val != null && !val.equals(-9999F))) {
            if (showNotValidMonitors) {
                return ApplicationMy.getAppContext().getResources().getString(R.color.notValidMonitorColor);
            }
            return "#FFFFFF";
        }
        // Every index pollutant shares the scale stored under id 321, both in the server ranges
        // and in the resource fallback.
        if (PollutantUtils.isIndexPollutant(polId)) {
            polId = 321;
        }
        // Ids 15, 56, 57, 70 and 321 keep negative values. All other ids are clamped at 0, so a
        // reading of -3 becomes 0 and lands in a band that starts at 0.
        switch (polId) {
            case 15:
            case 56:
            case 57:
            case 70:
            case 321:
                break;
            default:
                if (val < 0F) {
                    val = 0F;
                }
                break;
        }
        // Reading CACHE runs FactorsRangesCache's static initializer on first use, which starts
        // the fetch. Until its listener runs, CACHE is null and the resource scales below are
        // used.
        monitorsRangesInfo = FactorsRangesCache.CACHE;
        if (monitorsRangesInfo != null) {
            MonitorRangeInfo monitorRangeInfo = monitorsRangesInfo.getMonitorRangeInfoByPolId(polId);
            // Server ranges apply only when the config flag is on and the server has an entry for
            // this id. Otherwise control falls through to the resource switch.
            if (AppConfig.Companion.isUseFactorRanges_isMergePollutantsInfo() && monitorRangeInfo != null) {
                // load DINAMIC ranges
                colorsArray = monitorRangeInfo.getColorsArray();
                rangesArray = monitorRangeInfo.getRangesArray();
                if (!val.equals(-9999F)) {
                    int size = colorsArray.length;
                    // Direction comes from the truncated first and last bounds: [300, 200, 100]
                    // counts as descending, [0, 50, 100] as ascending.
                    boolean isRangeArraySortedDescending = (rangesArray[0].intValue() > rangesArray[rangesArray.length - 1].intValue());
                    // The loop reads rangesArray[i + 1] up to index colorsArray.length - 1, so
                    // rangesArray needs at least as many entries as colorsArray. Ascending bands
                    // are half-open [r[i], r[i+1]), so with [0, 50, 100] the value 50 gets the
                    // second color. Descending bands are (r[i+1], r[i]].
                    for (int i = 0; i < size - 1; i++) {
                        if (isRangeArraySortedDescending) {
                            if (rangesArray[i] >= val && val > rangesArray[i + 1]) {
                                return colorsArray[i];
                            }
                        } else {
                            if (rangesArray[i] <= val && val < rangesArray[i + 1]) {
                                return colorsArray[i];
                            }
                        }
                    }
                    // A value outside every band gets the color at its end of the scale. For
                    // example, with ascending [0, 50, 100], 120 gets the last color and -5 (kept
                    // negative for 321) the first.
                    if (isRangeArraySortedDescending ? val > rangesArray[0] : val < rangesArray[0]) {
                        return colorsArray[0];
                    }
                    return colorsArray[colorsArray.length - 1];
                }
            }
        }
        // This is the resource fallback. Each case loads its scale into the shared fields, then
        // picks the color through getColorForValue. The exceptions are 45 and 46, which ignore the
        // value, and 321, which has its own band search.
        switch (polId) {
            case 45:
                colorsArray = resources.getStringArray(R.array.colors_COOLING_HOURS_iomi);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_COOLING_HOURS_iomi);
                // The value is not consulted here. A single-entry range gives its only color, and
                // any other length gives the fixed "#255F9A".
                if (rangesArray.length == 1) {
                    return colorsArray[0];
                } else {
                    return "#255F9A";
                }
            case 46:
                colorsArray = resources.getStringArray(R.array.colors_COOLING_HOURS_ACCUMULATIVE_mectaber_onati);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_COOLING_HOURS_ACCUMULATIVE_mectaber_onati);
                if (rangesArray.length == 1) {
                    return colorsArray[0];
                } else {
                    return "#255F9A";
                }
            //Air quality
            case 1:
                colorsArray = resources.getStringArray(R.array.colors_NO2);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_NO2);
                return getColorForValue(val, colorsArray, rangesArray);
            case 2:
                colorsArray = resources.getStringArray(R.array.colors_O3);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_O3);
                return getColorForValue(val, colorsArray, rangesArray);
            case 3:
                colorsArray = resources.getStringArray(R.array.colors_CO);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_CO);
                return getColorForValue(val, colorsArray, rangesArray);
            case 4:
                colorsArray = resources.getStringArray(R.array.colors_SO2);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_SO2);
                return getColorForValue(val, colorsArray, rangesArray);
            //Weather
            case 15:
            case 56:
            case 57:
                colorsArray = resources.getStringArray(R.array.colors_TEMP_Celsius);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_TEMP_Celsius);
                return getColorForValue(val, colorsArray, rangesArray);
            case 61:
            case 62:
            case 67:
            case 68:
            case 69:
            case 74:
            case 75:
                colorsArray = resources.getStringArray(R.array.colors_FloodsFlow);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_FloodsFlow);
                return getColorForValue(val, colorsArray, rangesArray);
            case 70:
                colorsArray = resources.getStringArray(R.array.colors_TEMP_Celsius);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_TEMP_Celsius);
                return getColorForValue(val, colorsArray, rangesArray);
            case 18:
                colorsArray = resources.getStringArray(R.array.colors_RH_lahut);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_RH_lahut);
                return getColorForValue(val, colorsArray, rangesArray);
            case 20:
                colorsArray = resources.getStringArray(R.array.colors_WD);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_WD);
                return getColorForValue(val, colorsArray, rangesArray);
            case 19:
            case 58://weather
                colorsArray = resources.getStringArray(R.array.colors_WS);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_WS);
                return getColorForValue(val, colorsArray, rangesArray);
            case 36:
                colorsArray = resources.getStringArray(R.array.colors_BP_lahatc);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_BP_lahatc);
                return getColorForValue(val, colorsArray, rangesArray);
            case 38:
            case 52:
                colorsArray = resources.getStringArray(R.array.colors_GSR_solar);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_GSR_solar);
                return getColorForValue(val, colorsArray, rangesArray);
            case 901:
            case 902:
                colorsArray = resources.getStringArray(R.array.colors_FloodsFlowMap);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_FloodsFlowMap);
                return getColorForValue(val, colorsArray, rangesArray);
            case 910:
            case 911:
                colorsArray = resources.getStringArray(R.array.colors_FloodsRainMap);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_FloodsRainMap);
                return getColorForValue(val, colorsArray, rangesArray);
            case 48:
                colorsArray = resources.getStringArray(R.array.colors_HEAT_LOAD_COW);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_HEAT_LOAD_COW);
                return getColorForValue(val, colorsArray, rangesArray);
            case 37:
            case 53:
                colorsArray = resources.getStringArray(R.array.colors_RAIN);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_RAIN);
                return getColorForValue(val, colorsArray, rangesArray);
            case 51:
            case 63:
            case 64:
                colorsArray = resources.getStringArray(R.array.colors_PENMAN_EVAPORATION_etadut);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_PENMAN_EVAPORATION_etadut);
                return getColorForValue(val, colorsArray, rangesArray);
            case 54:
            case 55:
                colorsArray = resources.getStringArray(R.array.colors_RH_lahut);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_RH_lahut);
                return getColorForValue(val, colorsArray, rangesArray);
            //Water analysis
            case 86:
                colorsArray = resources.getStringArray(R.array.colors_BOD5);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_BOD5);
                return getColorForValue(val, colorsArray, rangesArray);
            case 87:
                colorsArray = resources.getStringArray(R.array.colors_COD);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_COD);
                return getColorForValue(val, colorsArray, rangesArray);
            case 88:
                colorsArray = resources.getStringArray(R.array.colors_N_NH4);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_N_NH4);
                return getColorForValue(val, colorsArray, rangesArray);
            case 89:
                colorsArray = resources.getStringArray(R.array.colors_P_PO4);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_P_PO4);
                return getColorForValue(val, colorsArray, rangesArray);
            case 90:
                colorsArray = resources.getStringArray(R.array.colors_TSS);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_TSS);
                return getColorForValue(val, colorsArray, rangesArray);
            case 91:
                colorsArray = resources.getStringArray(R.array.colors_Turbidity);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_Turbidity);
                return getColorForValue(val, colorsArray, rangesArray);
            case 92:
                colorsArray = resources.getStringArray(R.array.colors_Coliform);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_Coliform);
                return getColorForValue(val, colorsArray, rangesArray);
            case 93:
                colorsArray = resources.getStringArray(R.array.colors_PH);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_PH);
                return getColorForValue(val, colorsArray, rangesArray);
            case 94:
                colorsArray = resources.getStringArray(R.array.colors_FLOW);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_FLOW);
                return getColorForValue(val, colorsArray, rangesArray);
            case 8:
                colorsArray = resources.getStringArray(R.array.colors_NO);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_NO);
                return getColorForValue(val, colorsArray, rangesArray);
            case 9:
                colorsArray = resources.getStringArray(R.array.colors_NOX);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_NOX);
                return getColorForValue(val, colorsArray, rangesArray);
            case 10:
                colorsArray = resources.getStringArray(R.array.colors_NH3);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_NH3);
                return getColorForValue(val, colorsArray, rangesArray);
            case 22:
                colorsArray = resources.getStringArray(R.array.colors_PM10);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_PM10);
                return getColorForValue(val, colorsArray, rangesArray);
            case 21:
                colorsArray = resources.getStringArray(R.array.colors_PM25);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_PM25);
                return getColorForValue(val, colorsArray, rangesArray);
            case 24:
            case 59:
                colorsArray = resources.getStringArray(R.array.colors_BENZIN);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_BENZIN);
                return getColorForValue(val, colorsArray, rangesArray);
            case 40:
                colorsArray = resources.getStringArray(R.array.colors_H2S);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_H2S);
                return getColorForValue(val, colorsArray, rangesArray);
            case 31:
                colorsArray = resources.getStringArray(R.array.colors_Toluene);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_Toluene);
                return getColorForValue(val, colorsArray, rangesArray);
            case 32:
                colorsArray = resources.getStringArray(R.array.colors_Ethylbenzene);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_Ethylbenzene);
                return getColorForValue(val, colorsArray, rangesArray);
            case 33:
                colorsArray = resources.getStringArray(R.array.colors_MP_Xylene);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_MP_Xylene);
                return getColorForValue(val, colorsArray, rangesArray);
            case 35:
                colorsArray = resources.getStringArray(R.array.colors_O_Xylene);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_O_Xylene);
                return getColorForValue(val, colorsArray, rangesArray);
            // The index scale repeats the band search of the server path instead of using
            // getColorForValue. Exact bounds therefore follow the half-open rule, and values
            // outside the scale get the first or last color.
            case 321:
                colorsArray = resources.getStringArray(R.array.colors_IND);
                rangesArray = convertTypedArrayToFloatArray(resources, R.array.ranges_IND);
                if (!val.equals(-9999F)) {
                    int size = colorsArray.length;
                    boolean isRangeArraySortedDescending = (rangesArray[0].intValue() > rangesArray[rangesArray.length - 1].intValue());
                    for (int i = 0; i < size - 1; i++) {
                        if (isRangeArraySortedDescending) {
                            if (rangesArray[i] >= val && val > rangesArray[i + 1]) {
                                return colorsArray[i];
                            }
                        } else {
                            if (rangesArray[i] <= val && val < rangesArray[i + 1]) {
                                return colorsArray[i];
                            }
                        }
                    }
                    if (isRangeArraySortedDescending ? val > rangesArray[0] : val < rangesArray[0]) {
                        return colorsArray[0];
                    }
                    return colorsArray[colorsArray.length - 1];
                }
                break;
            // Unknown ids get a one-entry placeholder scale, so the getters return non-null
            // arrays, and a near-white color.
            default:
                rangesArray = new Float[1];
                rangesArray[0] = 0F;
                colorsArray = new String[1];
                colorsArray[0] = "#FFFFFE";
                return "#FFFFFE";
        }
        return "#FFFFFE";
    }

    /**
     * returns color for value and colors and ranges from resources
     *
     * @param val
     * @param colorsArray
     * @param rangesArray
     * @return "#FFFFFE" for -9999, the not valid monitor color if no range fits
     */
    private static String getColorForValue(Float val, String[] colorsArray, Float[] rangesArray) {
        // Comparing with == unboxes val, so a null val would throw a NullPointerException here.
        // The shown caller only passes non-null values.
        if (val == -9999F) {
            return "#FFFFFE";
        }
        // size is the last index of colorsArray. The code below reads rangesArray[size], so
        // rangesArray must have at least colorsArray.length entries.
        int size = colorsArray.length - 1;
        // When both arrays have equal length, a value exactly on a bound gets that bound's color
        // first. Example: with ranges [0, 50, 100] and three colors, the value 100 returns the
        // third color before any band test runs.
        if (colorsArray.length == rangesArray.length) {
            for (int i = 0; i < colorsArray.length; i++) {
                if (val.equals(rangesArray[i])) {
                    return colorsArray[i];
                }
            }
        }
        // The flag is set inside the loop and tested right after. Since a true value returns at
        // once, it never carries over into a later band.
        boolean isCurRange = false;
        for (int i = 0; i < size; i++) {
            // On API 21 and up, Range.contains includes both ends, so a value on an inner bound
            // gets the lower band's color. Example: 50 matches [0, 50] and gets the first color.
            // The older branch uses half-open [low, high) and gives the next band.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Range<Float> rr;
                // Each pair is put in low-high order before the Range is built, because
                // Range.create throws when the lower bound exceeds the upper. This also lets one
                // band test serve both scale directions.
                if (MathUtil.isSortedAscending(rangesArray[i], rangesArray[i + 1])) {
                    rr = Range.create(rangesArray[i], rangesArray[i + 1]);
                } else {
                    rr = Range.create(rangesArray[i + 1], rangesArray[i]);
                }
                isCurRange = rr.contains(val);
            } else {
                if (MathUtil.isSortedAscending(rangesArray[i], rangesArray[i + 1])) {
                    if (rangesArray[i] <= val && val < rangesArray[i + 1]) {
                        isCurRange = true;
                    }
                } else {
                    if (rangesArray[i + 1] <= val && val < rangesArray[i]) {
                        isCurRange = true;
                    }
                }
            }
            if (isCurRange) {
                return colorsArray[i];
            }
        }
        // A value outside all bands gets an end color. With ascending [0, 50, 100], -5 gets the
        // first color and 130 the last. With descending [100, 50, 0], 130 passes val > 0 and gets
        // the first color, while -5 gets the last.
        float rangeStart = rangesArray[0];
        float rangeEnd = rangesArray[size];
        if (MathUtil.isSortedAscending(rangeStart, rangeEnd)) {
            if (val < rangeStart) {
                return colorsArray[0];
            }
            if (val > rangeEnd) {
                return colorsArray[size];
            }
        } else {
            if (val > rangeEnd) {
                return colorsArray[0];
            }
            if (val < rangeStart) {
                return colorsArray[size];
            }
        }
        // Reached when no band or end test matches, for example with a NaN value, where every
        // comparison above is false.
        return ApplicationMy.getAppContext().getResources().getString(R.color.notValidMonitorColor);
    }


    /**
     * Fixes the big-icon variant of the three-argument picker.
     */
    private static int smileBigByValue(Float val) {
        return smileByValue(val, true);
    }

    /**
     * Fixes the small-icon variant of the three-argument picker.
     */
    private static int smileByValue(Float val) {
        return smileByValue(val, false);
    }

    /**
     * The value is truncated toward zero before banding, so 50.9 becomes 50 (green) and -0.5
     * becomes 0 (green). The bands are [0, 51) green, [51, 101) yellow and [101, 500) red.
     * Anything else gets the question icon, in its big form regardless of isBigSmile. A null
     * isBigSmile throws when it is unboxed inside a band.
     */
    public static int smileByValue(Float val, Boolean isBigSmile) {
        if (val == null) {
            return R.drawable.ic_smile_question_b;
        } else {
            int valI = val.intValue();
            switch (ORGANIZATION) {
                case "KuwaitAir":
                    if (0 <= valI & 51 > valI) {
                        if (!isBigSmile) {
                            return R.drawable.green_happy;
                        }
                        return R.drawable.green_happy_b;
                    }
                    if (51 <= valI & 101 > valI) {
                        if (!isBigSmile) {
                            return R.drawable.yellow_benoni;
                        }
                        return R.drawable.yellow_benoni_b;
                    }
                    if (101 <= valI & 500 > valI) {
                        if (!isBigSmile) {
                            return R.drawable.red_sad;
                        }
                        return R.drawable.red_sad_b;
                    }
                    // Values outside every band leave the switch and get the question icon below.
                    break;
                default:
                    throw new AppConfigExeption();
            }
        }
        return R.drawable.ic_smile_question_b;

    }

    /**
     * Holder for the server ranges. The JVM runs its static initializer once, on first access to
     * CACHE, which sends the request. The asynchronous result then replaces CACHE through the
     * listener.
     */
    private static class FactorsRangesCache {
        private static MonitorsRangesInfo CACHE;

        static {

            if (CACHE == null) {
                FactorsRanges.FactorsRangesReceiveGoodListener listener = new FactorsRanges.FactorsRangesReceiveGoodListener() {
                    @Override
                    public void onFactorsRangesReceiveListener(MonitorsRangesInfo monitorsRangesInfo) {
                        // A null result is stored too, which keeps every later lookup on the
                        // resource scales.
                        FactorsRangesCache.CACHE = monitorsRangesInfo;
                        if (monitorsRangesInfo == null) {
                            LogUtil.e("monitorsRangesInfo=" + monitorsRangesInfo);
                        } else {
                            LogUtil.e("monitorsRangesInfo=" + monitorsRangesInfo.toString());
                        }
                    }
                };
                // This is the only place the class requests ranges, so it makes one request per
                // class load, and the result arrives through the listener.
                FactorsRanges.INSTANCE.getFactors(listener);
            }
        }
    }
}
