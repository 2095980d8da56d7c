package daltara.max.apiadapter.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    private static final Pattern OFFSET = Pattern.compile("([+-])(\\d{2}):?(\\d{2})$");

    /**
     * The zone id of an ISO 8601 time's offset: "2026-12-16T10:00:00+03:00" -> "GMT+03:00",
     * "2026-12-16T07:00:00Z" -> "GMT+00:00".
     *
     * @throws IllegalArgumentException when the time ends in no offset
     */
    public static String getOffset_ZString(String serverTime) {
        String time = serverTime.trim();
        if (time.endsWith("Z") || time.endsWith("z")) {
            return "GMT+00:00";
        }
        Matcher matcher = OFFSET.matcher(time);
        if (!matcher.find()) {
            throw new IllegalArgumentException("No zone offset in time: " + serverTime);
        }
        return "GMT" + matcher.group(1) + matcher.group(2) + ":" + matcher.group(3);
    }
}
