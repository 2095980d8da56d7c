package daltara.max.appollution;

import android.app.Dialog;
import android.net.Uri;
import android.view.Window;

import daltara.max.appollution.modules.splashScreen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the app run as Android would, from its launcher to the map screen,
 * against the Envista stand-in server on the port of the app's envista_base_url setting. Prints
 * each screen (and the policy dialog the map shows on start) and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.envista_base_url);
        System.out.println("Envista stand-in server at " + AppRun.server(Uri.parse(url).getPort()).url());
        SplashScreenActivity splash = AppRun.launchSplash(true);
        show("SplashScreenActivity", splash.getWindow(), "screen-splash");
        show("MapGoogleActivity", AppRun.toMap(splash).getWindow(), "screen-map");
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) show("policy dialog", policy.getWindow(), "screen-policy");
    }

    private static void show(String title, Window window, String name) throws Exception {
        AppRun.savePng(window, name);
        System.out.println("== " + title + " (target/" + name + ".png)\n" + AppRun.describe(window.getDecorView()));
    }
}
