package daltara.max.appollution;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import daltara.max.apiadapter.EnviApi;
import daltara.max.appollution.modules.map.MapGoogleActivity;
import daltara.max.appollution.modules.splashScreen.LauncherActivity;
import daltara.max.appollution.modules.splashScreen.SplashScreenActivity;
import daltara.max.appollution.views.Pickers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.envista.EnvistaServer;

/** The host's part in tests and in StartApp: the stand-in server, and the app run from its launcher. */
public class AppRun {

    private static EnvistaServer server;

    /**
     * The Envista stand-in, started once; port 0 gives a free one and the app is pointed at it.
     * Pickers asks it for its ranges once per JVM, as the app does once a run: that answer is awaited.
     */
    public static EnvistaServer server(int port) throws Exception {
        boolean first = server == null;
        if (first) server = EnvistaServer.start(port);
        EnviApi.init(server.url(), EnviApi.getAuthHeader(), EnviApi.getFlavor());
        if (first) idleUntil(() -> Pickers.getColorHexByValAndPollId(10f, 15) != null && Pickers.monitorsRangesInfo != null);
        return server;
    }

    /** Runs the main looper until the condition holds, letting server answers come in. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /**
     * Launcher, then the splash it starts, set up but not yet given window focus (which starts its
     * animations); the location permission granted as a user would.
     */
    public static ActivityController<SplashScreenActivity> setUpSplash(boolean grantLocation) {
        if (grantLocation) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
    }

    /** The splash from the launcher, with window focus. */
    public static SplashScreenActivity launchSplash(boolean grantLocation) {
        return setUpSplash(grantLocation).windowFocusChanged(true).get();
    }

    /** From the splash on to the map screen it starts, once the server has answered. */
    public static MapGoogleActivity toMap(SplashScreenActivity splash) throws InterruptedException {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return splash.isFinishing();
        });
        Intent map = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MapGoogleActivity.class, map).setup().get();
    }

    /** The visible texts of a screen, one per line. */
    public static String describe(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Draws a window (an activity's or a dialog's) into target/NAME.png. */
    public static void savePng(Window window, String name) throws Exception {
        View decor = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
