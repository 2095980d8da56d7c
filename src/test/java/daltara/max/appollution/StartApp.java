package daltara.max.appollution;

import android.app.Activity;
import android.net.Uri;

import daltara.max.appollution.modules.splashScreen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app run as Android would, from its launcher to the map screen,
 * against the Envista stand-in server on the port of the app's envista_base_url setting. Prints
 * each screen and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.envista_base_url);
        System.out.println("Envista stand-in server at " + AppRun.server(Uri.parse(url).getPort()).url());
        SplashScreenActivity splash = AppRun.launchSplash(true);
        show(splash, "screen-splash");
        show(AppRun.toMap(splash), "screen-map");
    }

    private static void show(Activity activity, String name) throws Exception {
        AppRun.savePng(activity, name);
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/" + name + ".png)\n"
                + AppRun.describe(activity.getWindow().getDecorView()));
    }
}
