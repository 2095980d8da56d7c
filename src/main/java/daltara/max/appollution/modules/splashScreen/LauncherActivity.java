package daltara.max.appollution.modules.splashScreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: SplashScreenActivity accepts only starts made through its start() method.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreenActivity.start(this);
        finish();
    }
}
