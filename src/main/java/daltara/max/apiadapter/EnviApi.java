package daltara.max.apiadapter;

import daltara.max.apiadapter.security.AuthHeader;

/**
 * Settings of the Envista API shared by the whole data layer. The app calls init once at start;
 * ApiClient reads the base URL and the credentials on every request.
 */
public class EnviApi {

    private static final int UNIT_CONVERTION_IDS = 0; // 0: values in the units the server keeps
    private static final int DEFAULT_DATA_TIMEBASE = 60; // minutes
    private static final int HOURS_BACK_LATEST_DATA_INDEX_STATION = 24;

    private static volatile String baseUrl;
    private static volatile String flavor;
    private static volatile AuthHeader authHeader;

    public static void init(String baseUrl, AuthHeader defaultAuth, String flavor) {
        EnviApi.baseUrl = baseUrl;
        EnviApi.authHeader = defaultAuth;
        EnviApi.flavor = flavor;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getFlavor() {
        return flavor;
    }

    public static int getUnitConvertionIds() {
        return UNIT_CONVERTION_IDS;
    }

    public static int getDefaultDataTimeBase() {
        return DEFAULT_DATA_TIMEBASE;
    }

    public static int getHoursBackLatestData_IndexStation() {
        return HOURS_BACK_LATEST_DATA_INDEX_STATION;
    }

    /** The credentials the next request is sent with. */
    public static AuthHeader getAuthHeader() {
        return authHeader;
    }

    public static void setCredentials(AuthHeader authHeader) {
        EnviApi.authHeader = authHeader;
    }
}
