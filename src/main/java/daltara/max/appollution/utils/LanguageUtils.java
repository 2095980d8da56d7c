package daltara.max.appollution.utils;

public class LanguageUtils {

    /**
     * A timebase in minutes in words, in the largest whole unit: 15 gives "15 minutes", 60 gives
     * "1 hour", 1440 gives "1 day". Null gives "".
     */
    public static String timeBaseFriendlyString(Integer minutes) {
        if (minutes == null) return "";
        if (minutes != 0 && minutes % 1440 == 0) return plural(minutes / 1440, "day");
        if (minutes != 0 && minutes % 60 == 0) return plural(minutes / 60, "hour");
        return plural(minutes, "minute");
    }

    private static String plural(int count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s");
    }
}
