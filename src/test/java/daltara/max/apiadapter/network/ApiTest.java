package daltara.max.apiadapter.network;

import static org.junit.Assert.*;

import daltara.max.apiadapter.EnviApi;
import daltara.max.apiadapter.models.Advisory;
import daltara.max.apiadapter.models.FactorsRanges;
import daltara.max.apiadapter.models.Regions;
import daltara.max.apiadapter.models.TimeServer;
import daltara.max.apiadapter.models.bao.MonitorsRangesInfo;
import daltara.max.apiadapter.security.AuthHeader;
import daltara.max.apiadapter.utils.DateUtils;
import daltara.max.appollution.AppRun;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** Api through ApiClient against the Envista stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void endpointsAnswerTheAppUser() throws Exception {
        AppRun.server(0);
        Api api = ApiClient.getApi();

        String time = api.getTimeServer().execute().body().getTime();
        assertEquals("GMT+03:00", DateUtils.getOffset_ZString(time));
        assertEquals("GMT+00:00", DateUtils.getOffset_ZString("2026-12-16T07:00:00Z"));

        assertEquals(List.of(1, 2, 3), ids(api.getAdvisory().execute().body()));
        // Filtering by date keeps only the advisories active on that day: 1 and 2 of the three.
        assertEquals(List.of(1, 2), ids(api.getAdvisoryActiveByDate("2026-07-15").execute().body()));

        Regions regions = api.getRegions(true, EnviApi.getUnitConvertionIds()).execute().body();
        assertEquals(3, regions.size());
        assertEquals("Al-Rumaithiya", regions.get(0).getStations().get(1).getName());
        // Each station-listing call must put linkedStations=true in its query. call.request()
        // builds the request without sending it.
        for (retrofit2.Call<?> call : List.of(api.getRegions(true, 0), api.getStations(true, 0), api.getStation(7, true, 0)))
            assertEquals("true", call.request().url().queryParameter("linkedStations"));

        AtomicReference<MonitorsRangesInfo> factors = new AtomicReference<>();
        // The factors arrive through a callback, so the main looper is pumped until it has filled
        // the reference.
        FactorsRanges.INSTANCE.getFactors(factors::set);
        AppRun.idleUntil(() -> factors.get() != null);
        // Pollutant 2's second range boundary is 120, pollutant 22 has a timebase of 1440, and
        // pollutant 99 has no range info, so its lookup gives null.
        assertEquals(120f, factors.get().getMonitorRangeInfoByPolId(2).getRangesArray()[1], 0f);
        assertEquals(1440, factors.get().getMonitorRangeInfoByPolId(22).getTimebase());
        assertNull(factors.get().getMonitorRangeInfoByPolId(99));
    }

    /** Each request carries the credentials EnviApi holds at that moment. */
    @Test
    public void wrongPasswordGets401AndNoBody() throws Exception {
        AppRun.server(0);
        AuthHeader appUser = EnviApi.getAuthHeader();
        try {
            EnviApi.setCredentials(new AuthHeader("admin", "admin1234"));
            assertEquals(200, ApiClient.getApi().getTimeServer().execute().code());

            EnviApi.setCredentials(new AuthHeader("admin", "wrong"));
            Response<TimeServer> denied = ApiClient.getApi().getTimeServer().execute();
            // With wrong credentials the call still completes. The failure shows only in the
            // status code.
            assertEquals(401, denied.code());
            assertNull(denied.body());
            assertEquals("", denied.errorBody().string());
        } finally {
            EnviApi.setCredentials(appUser);
        }
    }

    /**
     * Reduces an advisory answer to its item ids in order, so whole lists can be compared in one
     * assertion.
     */
    private static List<Integer> ids(Advisory advisory) {
        return advisory.getAdvisories().stream().map(Advisory.Item::getId).collect(Collectors.toList());
    }
}
