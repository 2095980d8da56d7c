/*
 * Runs SplashScreenActivity under Robolectric against the local test server that AppRun.server(0)
 * starts, and checks five paths: launch to the map, how the default time zone is chosen, the
 * location-permission path, a recreation during loading, and the guard on how the activity is
 * started. State carries across launches within a test: the EnvistaDataManager singleton and the
 * "Vaymaks" shared preferences. Server answers arrive asynchronously, so the tests wait on the
 * main looper with AppRun.idleUntil, or with idleFor while frames are paused.
 */
package daltara.max.appollution.modules.splashScreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import daltara.max.apiadapter.EnviApi;
import daltara.max.apiadapter.data.EnvistaDataManager;
import daltara.max.apiadapter.data.PollutantsInfoManager;
import daltara.max.apiadapter.models.PollutantsInfo;
import daltara.max.apiadapter.models.Station;
import daltara.max.appollution.AppRun;
import daltara.max.appollution.ApplicationMy;
import daltara.max.appollution.R;
import daltara.max.appollution.modules.map.MapGoogleActivity;
import daltara.max.appollution.views.Pickers;

import java.io.FileReader;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The only permission the splash is expected to ask for; it is used both to check the request
     * and to answer it.
     */
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};

    /** Moves the clock a frame (15 ms) at a time: paused frames come one per move. */
    private static void idleFor(long millis) {
        // Each step is at most 15 ms, so every paused frame gets its own run, and the last step
        // takes the remainder. For example, 400 ms is 26 steps of 15 and one of 10. A zero or
        // negative span runs no step.
        for (long done = 0; done < millis; done += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(15, millis - done)));
        }
    }

    /** The default time zone's offset in hours. */
    private static int hours() {
        // getRawOffset is in milliseconds and ignores daylight saving, so +03:00 gives 10800000 /
        // 3600000 = 3; a half-hour zone is truncated toward zero.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    @Test
    public void launchToMap() throws Exception {
        AppRun.server(0);
        // Clears regions left in the singleton by an earlier test, so that the wait below only
        // ends on this launch's answer.
        EnvistaDataManager.getInstance().setRegions(null);
        // Taken before setup, so it is a lower bound on the launch time for the timing checks
        // below.
        long launched = SystemClock.uptimeMillis();
        var controller = AppRun.setUpSplash(true);
        // Frames paused before the focus: the title's endless bounce would otherwise hang idle().
        ShadowChoreographer.setPaused(true);
        SplashScreenActivity splash = controller.get();
        View logo = splash.findViewById(R.id.imgLogo), title = splash.findViewById(R.id.tvAppName);
        // Exactly one analytics hit has been recorded so far, and it carries the splash's screen
        // name.
        var hits = ((ApplicationMy) splash.getApplication()).getDefaultTracker().getSentHits();
        assertEquals(1, hits.size());
        assertEquals("SplashScreenActivity", hits.get(0).get(Tracker.SCREEN_NAME));

        // Advisory answer -> regions, kept by the data manager; one info per pollutant saved.
        AppRun.idleUntil(() -> EnvistaDataManager.getInstance().getRegions() != null);
        // Reads back, as Gson JSON, the pollutant info file the activity wrote to its files
        // directory.
        PollutantsInfo saved = new Gson().fromJson(new FileReader(splash.getFilesDir() + "/" + PollutantsInfoManager.FILE_NAME), PollutantsInfo.class);
        for (var station : Station.getStationsFromRegions(EnvistaDataManager.getInstance().getRegions())) {
            for (var monitor : station.getMonitors()) {
                // The array getters below take no id and report the scale of the last pick, so
                // this pick selects the monitor's pollutant first.
                Pickers.getColorHexByValAndPollId(10f, monitor.getPollutantId());
                var info = saved.getPollutantInfo(monitor.getPollutantId());
                assertEquals(1, saved.getPollutants().stream().filter(p -> p.getPollutantId().equals(monitor.getPollutantId())).count());
                assertArrayEquals(Pickers.getColorsArrayByPollId(), info.getColors());
                assertArrayEquals(Pickers.getRangesArrayByPollId(), info.getRanges());
            }
        }

        // The regions arrived between launched and landed, so these two times bracket the data's
        // arrival.
        long landed = SystemClock.uptimeMillis(); // the regions came at or before this, after launched
        controller.windowFocusChanged(true);
        assertNotEquals(View.VISIBLE, logo.getVisibility());
        idleFor(400); // the reveal (300 ms) has ended, the logo (700 ms) runs
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotEquals(View.VISIBLE, title.getVisibility());
        // Just under one second after launch, the splash has neither finished nor started
        // anything. If that moment has already passed, idleFor does nothing.
        idleFor(launched + 999 - SystemClock.uptimeMillis());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // By one second after the data landed, the map has started. Together with the check above,
        // the hand-off comes no earlier than about 1 s after launch and no later than 1 s after
        // the data.
        idleFor(landed + 1000 - SystemClock.uptimeMillis());
        assertTrue(splash.isFinishing());
        Intent map = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapGoogleActivity.class.getName(), map.getComponent().getClassName());
        // Two more seconds start nothing further, so the map is started only once, and by then the
        // title is visible.
        idleFor(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, title.getVisibility());
        String shown = AppRun.describe(splash.getWindow().getDecorView());
        assertTrue(shown.contains(splash.getString(R.string.app_organization)));
        assertFalse(shown.contains("Bad GA Config"));
    }

    @Test
    public void timeZoneFromServerElseStoredElseResource() throws Exception {
        AppRun.server(0);
        var prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
        // The server (at +03:00) answers: its zone is set and stored; with time beginning, one hour less.
        prefs.edit().putString("DefaultTimeZone", "GMT-05:00").commit();
        AppRun.setUpSplash(true);
        AppRun.idleUntil(() -> "GMT+03:00".equals(prefs.getString("DefaultTimeZone", null)));
        assertEquals(3, hours());
        // With DataTimeRepresentation_isTimeEnding false, the zone stored from the server is one
        // hour less: +03:00 becomes GMT+02:00.
        prefs.edit().clear().putBoolean("DataTimeRepresentation_isTimeEnding", false).commit();
        AppRun.setUpSplash(true);
        // Waits on the key itself, because clear() removed it.
        AppRun.idleUntil(() -> prefs.contains("DefaultTimeZone"));
        assertEquals(2 * 3600000, TimeZone.getTimeZone(prefs.getString("DefaultTimeZone", null)).getRawOffset());
        assertEquals(2, hours());

        // No answer (port 1): with time beginning the resource zone (GMT+03:00) one hour less,
        // else the stored zone, else the resource zone.
        EnviApi.init("http://127.0.0.1:1/", EnviApi.getAuthHeader(), EnviApi.getFlavor());
        // Resets the default so that each following assertion reflects only the launch just before
        // it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        prefs.edit().putString("DefaultTimeZone", "GMT-05:00").commit();
        // The assertion follows setup directly, so the fallback zone is already applied when
        // setUpSplash returns.
        AppRun.setUpSplash(true);
        // The isTimeEnding flag is still false from the earlier edit, so the resource zone minus
        // one hour (2) wins over the stored GMT-05:00.
        assertEquals(2, hours());
        prefs.edit().remove("DataTimeRepresentation_isTimeEnding").commit();
        AppRun.setUpSplash(true);
        // Without the flag, the stored zone is used.
        assertEquals(-5, hours());
        prefs.edit().clear().commit();
        AppRun.setUpSplash(true);
        // With nothing stored, the resource zone applies.
        assertEquals(3, hours());
    }

    @Test
    public void deniedThenGrantedReachesMap() throws Exception {
        AppRun.server(0);
        SplashScreenActivity splash = AppRun.setUpSplash(false).get();
        var shadow = shadowOf(splash);
        // Waits until the splash has asked for a permission; the request it made is then checked.
        AppRun.idleUntil(() -> shadow.getLastRequestedPermission() != null);
        var asked = shadow.getLastRequestedPermission();
        assertArrayEquals(FINE, asked.requestedPermissions);

        // Answers with the request code the splash used, as the system would.
        splash.onRequestPermissionsResult(asked.requestCode, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        idleFor(2000);
        // After a denial the splash stays open, shows the denial text and opens a dialog.
        assertFalse(splash.isFinishing());
        assertTrue(AppRun.describe(splash.getWindow().getDecorView()).contains("Location permission denied."));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.describe(dialog.getWindow().getDecorView()).contains("Location access"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Continue
        shadowOf(Looper.getMainLooper()).idle();
        // Continue leads to a new permission request, not the one already answered.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        // The grant is made in the shadow application too, so that later permission checks see it,
        // not only the callback.
        shadowOf(splash.getApplication()).grantPermissions(FINE);
        splash.onRequestPermissionsResult(asked.requestCode, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(AppRun.toMap(splash));
    }

    @Test
    public void recreatedWhileLoadingStillReachesMap() throws Exception {
        AppRun.server(0);
        var first = AppRun.setUpSplash(true);
        Bundle state = new Bundle();
        // Saves the state and tears the first instance down before the server has answered.
        first.saveInstanceState(state).pause().stop().destroy(); // as on a rotation, before the answers
        // Rebuilt with the same intent and the saved bundle, as the system does after a rotation.
        var again = Robolectric.buildActivity(SplashScreenActivity.class, first.get().getIntent()).setup(state);
        assertNotNull(AppRun.toMap(again.get()));
    }

    @Test
    public void startWithoutStartMethodThrows() {
        Context app = RuntimeEnvironment.getApplication();
        // An extra other than the one the start method sets is rejected with
        // UnsupportedOperationException.
        Intent other = new Intent(app, SplashScreenActivity.class).putExtra("other", 1);
        assertEquals("Activity should be started using the static start method", assertThrows(UnsupportedOperationException.class,
                () -> Robolectric.buildActivity(SplashScreenActivity.class, other).create()).getMessage());
        // An intent with no extras fails differently, with NullPointerException.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class)).create());
    }
}
