/*
 * Runs a three-stage splash animation while loading advisory and regions data, then, once location
 * permission is granted, opens the map screen and closes itself. onCreate rejects launches that
 * skip start(), checks the analytics config, sets the default time zone, asks for the global
 * advisory and builds the regions subscriber. The advisory callback subscribes that subscriber to
 * a retrying regions stream; its onNext stores the regions and calls onRegionsReceivedListener,
 * which goes through the permission check to a delayed launch of MapGoogleActivity. Separately,
 * the first window focus starts the circular reveal, whose end starts the logo animation, whose
 * end starts the endlessly bouncing title. SplashConfig holds the resource ids, durations and
 * techniques shared by initUI and all three animation stages.
 */
package daltara.max.appollution.modules.splashScreen;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.viksaa.sssplash.lib.model.ConfigSplash;
import com.viksaa.sssplash.lib.utils.UIUtil;

import daltara.max.apiadapter.data.EnvistaDataManager;
import daltara.max.apiadapter.data.PollutantsInfoManager;
import daltara.max.apiadapter.models.Advisory;
import daltara.max.apiadapter.models.Monitor;
import daltara.max.apiadapter.models.PollutantInfo;
import daltara.max.apiadapter.models.Regions;
import daltara.max.apiadapter.models.Station;
import daltara.max.apiadapter.models.TimeServer;
import daltara.max.apiadapter.utils.DateUtils;
import daltara.max.apiadapter.utils.RetryWithDelay;
import daltara.max.appollution.ApplicationMy;
import daltara.max.appollution.R;
import daltara.max.appollution.configurations.AppConfig;
import daltara.max.appollution.modules.map.MapGoogleActivity;
import daltara.max.appollution.utils.LogUtil;
import daltara.max.appollution.views.Pickers;

import io.codetail.animation.ViewAnimationUtils;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Implements both listener interfaces: onAdvisoryReceivedListener is reached because onCreate
 * passes this to getAdvisoryGlobal, and onRegionsReceivedListener is called from
 * regionsSubscriber's onNext after the regions are stored.
 */
public class SplashScreenActivity extends AppCompatActivity implements Advisory.AdvisoryReceivedListener, Regions.RegionsReceivedListener {

    /**
     * Also sent as the analytics screen name in sendScreenViewAnalyse, so it resolves to the
     * simple class name "SplashScreenActivity".
     */
    public static String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Path data in SVG path-command syntax, where lowercase m and c are relative moves and
     * relative cubic curves.
     */
    public static final String OBLAKO_MY = "m 46.334746,31.175847 c -1.048729,0 -2.097458,0 -3.146187,0 -0.286017,0 -0.586711,-0.09045 -0.858051,0 -0.09045,0.03015 0.06741,0.218603 0,0.286017 -0.06741,0.06742 -0.190677,0 -0.286016,0 -0.286017,0 -0.577589,-0.05609 -0.858051,0 -0.209045,0.04181 -0.36979,0.218603 -0.572034,0.286017 -0.09045,0.03015 -0.200743,-0.04264 -0.286017,0 -0.120596,0.0603 -0.190678,0.190678 -0.286017,0.286017 -0.190678,0.190678 -0.347664,0.422454 -0.572034,0.572034 -0.07933,0.05288 -0.190678,0 -0.286017,0 -0.09534,0 -0.190678,0 -0.286017,0 -0.149564,0 -1.068862,0.0376 -1.144068,0 -0.120595,-0.0603 -0.165421,-0.225719 -0.286017,-0.286017 -0.08527,-0.04264 -0.190678,0 -0.286017,0 -0.09534,-0.09534 -0.165421,-0.225719 -0.286017,-0.286017 -0.08527,-0.04264 -0.200743,0.04264 -0.286017,0 -0.120595,-0.0603 -0.259574,-0.153805 -0.286016,-0.286017 -0.08656,-0.432774 0,-1.197863 0,-1.716101 0,-0.381356 0,-0.762712 0,-1.144068 0,-0.286017 -0.06937,-0.580574 0,-0.858051 0.198389,-0.793556 0.260819,0.0252 0.572033,-0.286017 0.06741,-0.06742 0,-0.190678 0,-0.286017 0,-0.09534 0.06741,-0.218602 0,-0.286017 -0.06741,-0.06742 -0.218602,0.06742 -0.286017,0 -0.01296,-0.01296 0,-1.295228 0,-1.430085 0,-0.09534 0.06742,-0.218602 0,-0.286017 -0.134829,-0.134829 -0.437204,0.13483 -0.572033,0 -0.06742,-0.06741 0.04264,-0.200743 0,-0.286016 -0.0603,-0.120596 -0.190678,-0.190678 -0.286017,-0.286017 -0.09534,-0.09534 -0.165422,-0.22572 -0.286017,-0.286017 -0.08527,-0.04264 -0.218602,0.06741 -0.286017,0 -0.06741,-0.06742 0.06742,-0.218602 0,-0.286017 -0.150744,-0.150744 -0.394654,-0.167764 -0.572034,-0.286017 -0.260366,-0.173577 -0.604543,-0.731297 -0.858051,-0.858051 -0.08527,-0.04264 -0.218602,0.06742 -0.286017,0 -0.06741,-0.06742 0.08527,-0.24338 0,-0.286017 -0.170548,-0.08527 -0.391141,0.0603 -0.572034,0 -0.89275,-0.297584 0.09534,-0.190678 -0.286017,-0.572034 -0.06742,-0.06742 -0.190678,0 -0.286017,0 -0.190678,0 -0.381356,0 -0.572034,0 -1.239406,0 -2.478813,0 -3.71822,0 -0.858051,0 -1.716102,0 -2.574153,0 -0.190677,0 -0.381355,0 -0.572033,0 -0.09534,0 -0.200744,-0.04264 -0.286017,0 -0.120596,0.0603 -0.22572,0.165422 -0.286017,0.286017 -0.06108,0.122153 0,1.317019 0,1.430085 0,0.09534 0.04264,0.200743 0,0.286017 -0.120596,0.24119 -0.451439,0.330843 -0.572034,0.572034 -0.04264,0.08527 0,0.190678 0,0.286017 0,0.242654 0.04744,1.526339 0,1.716101 -0.0517,0.20682 -0.218602,0.36979 -0.286017,0.572034 -0.03015,0.09045 0.06742,0.218602 0,0.286017 -0.06742,0.06742 -0.286017,0.09534 -0.286017,0 0,-0.09534 0.381356,0 0.286017,0 -1.90678,0 -3.813559,0 -5.720339,0 -0.572034,0 -1.144068,0 -1.716102,0 -0.190678,0 -0.381356,0 -0.572034,0 -0.09534,0 -0.19557,-0.03015 -0.286017,0 -2.07174,0.69058 0.450937,-0.08246 -0.858051,0.572034 -0.08527,0.04264 -0.200743,-0.04264 -0.286016,0 -1.308988,0.654494 1.213689,-0.118546 -0.858051,0.572034 -0.09045,0.03015 -0.200744,-0.04264 -0.286017,0 -0.120596,0.0603 -0.165422,0.225719 -0.286017,0.286017 -0.08527,0.04264 -0.200743,-0.04264 -0.286017,0 -0.120596,0.0603 -0.190678,0.190678 -0.286017,0.286017 -0.09534,0.09534 -0.225719,0.165421 -0.286017,0.286017 -0.0376,0.07521 0,0.994503 0,1.144068 0,0.341965 -0.06222,1.529429 0,1.716101 0.09534,0.190678 0.190678,0.381356 0.286017,0.572034 0.09534,0 0.218602,-0.06741 0.286017,0 0.06742,0.06742 0,0.190678 0,0.286017 0,0.09534 0,0.190678 0,0.286017 0,1.716102 0,3.432203 0,5.148305 0,0.286017 0,0.572034 0,0.858051 0,0.09534 0.09534,0.286017 0,0.286017 -0.09534,0 -0.09045,-0.316166 0,-0.286017 0.326109,0.108703 0.583051,0.365784 0.858051,0.572034 0.215727,0.161795 0.330843,0.451438 0.572034,0.572034 0.170547,0.08527 0.401486,-0.08527 0.572033,0 0.120596,0.0603 0.165422,0.225719 0.286017,0.286017 0.08527,0.04264 0.195571,-0.03015 0.286017,0 0.202245,0.06741 0.365215,0.234312 0.572034,0.286017 0.184985,0.04625 0.381356,0 0.572034,0 0.190678,0.09534 0.374097,0.206842 0.572034,0.286017 0.279925,0.11197 0.565564,0.212895 0.858051,0.286017 0.229297,0.05732 0.997478,-0.0733 1.144068,0 0.307459,0.153729 0.538887,0.444368 0.858051,0.572033 0.17704,0.07082 0.381355,0 0.572033,0 0.476695,0 0.95339,0 1.430085,0 1.90678,0 3.81356,0 5.720339,0 3.984763,0 8.260346,0 11.440678,0 1.239407,0 2.478814,0 3.71822,0 0.572034,0 1.148486,0.07095 1.716102,0 0.390057,-0.04876 0.758609,-0.208925 1.144068,-0.286017 0.275016,-0.055 0.583035,0.055 0.858051,0 0.295633,-0.05913 0.565564,-0.212895 0.858051,-0.286016 0.184984,-0.04625 0.381356,0 0.572034,0 0.572033,0 1.144067,0 1.716101,0 0.190678,0 0.401487,0.08527 0.572034,0 0.241191,-0.120596 0.347664,-0.422454 0.572034,-0.572034 0.07933,-0.05289 0.218602,0.06741 0.286017,0 0.06741,-0.06742 -0.04264,-0.200744 0,-0.286017 0.0603,-0.120596 0.225719,-0.165422 0.286017,-0.286017 0.08527,-0.170548 -0.08527,-0.401487 0,-0.572034 0.0603,-0.120596 0.253316,-0.155213 0.286017,-0.286017 0.06937,-0.277477 -0.06937,-0.580574 0,-0.858051 0.0327,-0.130804 0.24338,-0.158106 0.286017,-0.286017 0.05125,-0.153764 0,-0.901911 0,-1.144068 0,-0.858051 0,-1.716101 0,-2.574152 0,-0.572034 0,-1.144068 0,-1.716102 0,-0.190678 0.08527,-0.401486 0,-0.572034 -0.04264,-0.08527 -0.200743,0.04264 -0.286017,0 -0.241191,-0.120595 -0.316213,-0.48676 -0.572034,-0.572034 -0.13082,-0.04361 -1.016797,0.06364 -1.144068,0 -0.120595,-0.0603 -0.165421,-0.225719 -0.286017,-0.286017 -0.170547,-0.08527 -0.401486,0.08527 -0.572034,0 -0.120595,-0.0603 -0.165421,-0.225719 -0.286017,-0.286017 -0.255821,-0.12791 -0.602229,0.127911 -0.85805,0 -0.08527,-0.04264 0.08527,-0.24338 0,-0.286017 -0.912525,-0.456262 -2.391184,-0.286017 -3.432204,-0.286017 -0.286017,0 -0.572034,0 -0.858051,0 -0.09534,0 -0.193524,-0.02312 -0.286017,0 -0.706863,0.176716 -0.838305,0.276145 -1.430084,0.572034 -0.190678,0.09534 -0.42129,0.135273 -0.572034,0.286017 -0.06742,0.06741 0,0.190678 0,0.286017 0,0.286017 0,0.572034 0,0.858051 0,0.09534 -0.06742,0.218602 0,0.286017 0.06741,0.06742 0.218602,-0.06741 0.286017,0 0.06741,0.06742 0,0.190678 0,0.286017 0,0.09534 0,0.190678 0,0.286017 0,0.286017 0,0.572034 0,0.858051 0,0.09534 0.09534,0.286017 0,0.286017 -0.09534,0 0.06741,-0.353432 0,-0.286017 -0.01833,0.01833 -0.536516,1.090791 -0.572034,1.144068 -0.14958,0.22437 -0.381356,0.381356 -0.572034,0.572033";
    /**
     * Intent extra key written by start() and checked by initAttachedData; only the key's presence
     * is tested, never its value.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Guards startCircularReveal so it runs once per activity instance; focus returning after the
     * permission dialog or snackbar would otherwise replay the whole animation chain.
     */
    private boolean hasAnimationStarted = false;

    /**
     * Assigned in onCreate from the application object, which runs before onResume, so
     * sendScreenViewAnalyse always finds it set.
     */
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Root layout that is revealed and given the background; the permission snackbars also use it
     * as their anchor view.
     */
    private RelativeLayout mRlReveal;
    private AppCompatTextView mTvOrganization;
    private AppCompatTextView mTvAppName;
    private AppCompatTextView mTvDescription;
    private ImageView mImgLogo;
    private FrameLayout mFl;
    /**
     * Created in onCreate before initUI, since initUI reads its colour and text ids;
     * startTextAnimation later overwrites its title technique.
     */
    SplashConfig splashConfig;
    /**
     * Assigned in onCreate after the advisory request is issued, subscribed by
     * onAdvisoryReceivedListener and unsubscribed in onDestroy; onAdvisoryReceivedListener needs
     * it to be assigned before it runs.
     */
    Subscriber<Regions> regionsSubscriber;
    Subscription subscription;

    /**
     * Builds the only intent this class accepts: initAttachedData throws for a launch without
     * EXTRA_DATA, so every caller must go through this method.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SplashScreenActivity.class);
        starter.putExtra(EXTRA_DATA,"explicitly");
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, before any view lookups or window work below.
        super.onCreate(savedInstanceState);
        LogUtil.e("savedInstanceState:"+savedInstanceState);
        // Runs before any network request or layout work, so a launch without the required extra
        // fails before anything else starts.
        initAttachedData();
        // A false result means the tracking id still holds the placeholder text or the XML could
        // not be read; startup continues either way and only the snackbar is shown.
        boolean configurationGood = checkConfiguration();
        if (!configurationGood) {
            // Anchored to the window's content root because initUI has not yet set the layout;
            // LENGTH_INDEFINITE keeps it up until dismissed or the activity goes away.
            Snackbar.make(findViewById(android.R.id.content), "Bad GA Config", Snackbar.LENGTH_INDEFINITE)
                    .show();
        }
        // The cast assumes the manifest declares ApplicationMy as the application class; any other
        // application class throws ClassCastException here.
        ApplicationMy application = (ApplicationMy) getApplication();
        mTracker = application.getDefaultTracker(); // Obtain the shared Tracker instance.

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // These run only on a fresh start. When the system recreates the activity from saved
        // state, the time zone setup and the color lookup are skipped.
        if (savedInstanceState == null) {
            //set for application
            setDefaultAppTimeZone();
            // The returned hex string is discarded, so only the call's effect on Pickers counts;
            // the same fixed arguments are not repeated on recreation.
            Pickers.getColorHexByValAndPollId(10f, 15);
        }
        // Also after a recreation, as the previous instance's regions subscriber is gone. Its reply
        // arrives through onAdvisoryReceivedListener, which starts the region fetch.
        EnvistaDataManager.getInstanceUsingDoubleLocking().getAdvisoryGlobal(true, this);
        // Must be built before initUI, which reads backgroundColorRes, titleTextColorRes and
        // titleSplashRes from it.
        splashConfig = new SplashConfig();
        // Sets the content view and binds all view fields; startCircularReveal and the later
        // stages rely on those fields being set.
        initUI();

        // Receives the regions stream subscribed in onAdvisoryReceivedListener; if the stream ends
        // without an item, nothing below runs and the splash screen stays up.
        regionsSubscriber = new Subscriber<Regions>() {
            @Override
            public void onCompleted() {
                // Only logs the thread; navigation is triggered from onNext, never from
                // completion.
                LogUtil.e("regionsSubscriber " + Thread.currentThread());
            }

            @Override
            public void onError(Throwable e) {
                // Logs and reports the failure to Crashlytics; no navigation follows, so after an
                // error the user remains on the splash screen.
                LogUtil.e("regionsSubscriber " + e.toString() + " " + Thread.currentThread());
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            @Override
            public void onNext(Regions regions) {
                LogUtil.e("regionsSubscriber " + Thread.currentThread() + " " + regions);
                // Regions are stored in the data manager before any navigation starts, so they are
                // in place by the time the map activity is launched.
                EnvistaDataManager.getInstance().setRegions(regions);
                // The returned object is not used here; the same getter is called again inside the
                // loop to add entries.
                PollutantsInfoManager.Companion.getInstance().getPollutantsInfo();
                // Only when this build flag is set does the handler build pollutant info from the
                // live monitors and write it out; otherwise it goes straight to navigation.
                if( AppConfig.Companion.isBuildPollutantsInfoFile() ) {
                    // Every monitor of every station adds one entry, so three stations with two
                    // monitors each add six PollutantInfo objects before the single save.
                    for (Station station : Station.getStationsFromRegions(regions.getRegions())) {
                        for (Monitor monitor : station.getMonitors()) {
                            // Called for its effect just before the two array getters, which take
                            // no pollutant id of their own; the returned hex string is discarded.
                            Pickers.getColorHexByValAndPollId(10f, monitor.getPollutantId());
                            String[] colors = Pickers.getColorsArrayByPollId();
                            Float[] ranges = Pickers.getRangesArrayByPollId();
                            // Combines the monitor with the colour and range arrays just read to
                            // make one info record.
                            PollutantInfo pollutantInfo = PollutantInfo.Companion.buildPollutantInfo(monitor, colors, ranges);
                            PollutantsInfoManager.Companion.getInstance().getPollutantsInfo().addPollutantInfo(pollutantInfo);
                        }
                    }
                    // Saved once, after both loops finish, rather than once per monitor.
                    PollutantsInfoManager.Companion.getInstance().savePollutantsInfo();
                }
                // Called through the outer instance so the activity's own callback runs, which
                // leads to the permission check and the map launch.
                SplashScreenActivity.this.onRegionsReceivedListener(regions);
            }
        };
    }

    /**
     * Enforces start() as the only entry point; the extra's value is not checked, only its key.
     */
    private void initAttachedData() {
        if (!getIntent().getExtras().containsKey(EXTRA_DATA))
            throw new UnsupportedOperationException("Activity should be started using the static start method");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The lifecycle overrides only log with an empty message; none of them alters state except
        // onResume and onDestroy.
        LogUtil.e("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("");
        // Sent on every resume, so coming back to this screen from the permission dialog or
        // another app sends another screen-view hit.
        sendScreenViewAnalyse();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("");
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("");
        // Logs before the superclass call, while the activity is still fully set up.
        super.onDestroy();
        // Unsubscribing stops a late regions reply from reaching onNext and starting navigation
        // from a destroyed activity; the null check covers a destroy before onCreate assigned it.
        if (regionsSubscriber != null)
            regionsSubscriber.unsubscribe();
    }

    /**
     * Path data in SVG path syntax; its leading subpaths, up to the second lowercase z, are
     * identical to DROID_LAUNCHER_BAD2.
     */
    public static final String DROID_LAUNCHER_Bad = "M 56.25,27.332801 C 56.25,25.241975 53.415605,22.5 51.254305,22.5 50.392563,22.5 49.6875,22.078125 49.6875,21.5625 c 0,-1.963065 4.598317,-0.877871 6.494456,1.53268 2.037366,2.590091 2.606457,5.96732 1.005544,5.96732 -0.515625,0 -0.9375,-0.778365 -0.9375,-1.729699 zm 66.97286,24.84375 c -5.03e-4,-13.921875 0.129967,-19.7478789 0.289934,-12.946675 0.159966,6.801203 0.160377,18.191828 9.14e-4,25.3125 -0.159464,7.120671 -0.290346,1.55605 -0.290848,-12.365825 z M 24.652224,43.364877 c 4.019661,-0.17616 10.347786,-0.175085 14.0625,0.0023 3.714715,0.177516 0.425901,0.321648 -7.308474,0.320334 -7.734375,-0.0013 -10.773686,-0.146519 -6.754026,-0.322678 z M 11.25,35.211578 c 0,-0.803867 0.421875,-1.461578 0.9375,-1.461578 0.515625,0 0.9375,0.396977 0.9375,0.882172 0,0.485194 -0.421875,1.142904 -0.9375,1.461578 -0.515625,0.318674 -0.9375,-0.0783 -0.9375,-0.882172 z m 29.0625,0.05947 c 0,-0.194677 0.738281,-0.932959 1.640625,-1.640625 1.486927,-1.166131 1.520087,-1.132972 0.353958,0.353956 -1.224721,1.561639 -1.994583,2.058262 -1.994583,1.286667 z m 8.179565,-2.843313 c -1.546374,-1.173254 -1.496018,-1.294787 0.711323,-1.716747 1.777549,-0.3398 2.139505,-0.169741 1.437944,0.67559 -0.51566,0.621332 -0.659974,1.407285 -0.320698,1.746561 1.058518,1.058518 -0.08521,0.617303 -1.828569,-0.705404 z M 13.125,31.40625 C 13.766896,30.632812 14.692436,30 15.181756,30 c 0.48932,0 0.25686,0.632812 -0.516578,1.40625 -0.773437,0.773437 -1.698977,1.40625 -2.056755,1.40625 -0.357779,0 -0.125319,-0.632813 0.516577,-1.40625 z m 9.973476,0 C 22.801679,30.632812 22.967481,30 23.466923,30 c 0.499442,0 0.908077,0.632812 0.908077,1.40625 0,0.773437 -0.165802,1.40625 -0.368448,1.40625 -0.202646,0 -0.611281,-0.632813 -0.908076,-1.40625 z m 2.500678,-4.717126 C 27.045876,25.416355 28.660275,24.375 29.186708,24.375 c 0.526434,0 -0.296273,1.054687 -1.828237,2.34375 -3.608812,3.036615 -5.21391,3.009586 -1.759317,-0.02962 zm 33.480601,66.802834 33.011851,-0.263942 0.325257,-8.428059 0.325256,-8.428058 -0.05586,8.674237 L 67.03125,67.03125 33.75,67.049013 0.46875,67.066776 33.480601,66.802834 Z M 57.81604,28.344765 c 0.294407,-1.168192 0.906237,-2.353246 1.359623,-2.633453 1.283022,-0.792952 0.970495,0.922193 -0.535285,2.937629 -1.311721,1.755696 -1.340763,1.74498 -0.824338,-0.304176 z m -1.985303,-5.764693 c -0.301852,-0.488407 -0.149216,-1.134983 0.339191,-1.436835 0.488407,-0.301852 1.134983,-0.149216 1.436835,0.339191 0.301852,0.488407 0.149216,1.134983 -0.339191,1.436835 -0.488407,0.301852 -1.134983,0.149216 -1.436835,-0.339191 z m -5.729678,-2.47045 c 2.015436,-1.50578 3.730581,-1.818307 2.937629,-0.535285 -0.280207,0.453386 -1.465261,1.065216 -2.633453,1.359623 -2.049156,0.516425 -2.059872,0.487383 -0.304176,-0.824338 zm 59.149295,24.730766 c -0.91978,-2.543607 -2.13932,-3.777074 -4.866298,-4.921875 -3.845116,-1.6142 -4.757315,-2.93803 -2.017372,-2.927714 3.862889,0.01454 9.496389,5.663954 9.576155,9.603198 0.05611,2.771021 -1.39907,1.823267 -2.692485,-1.753609 zm 9.4490128,35.078125 c 0.044981,-1.092134 0.2671322,-1.314281 0.5664062,-0.566406 0.270817,0.676758 0.23751,1.485351 -0.074015,1.796875 C 9.62988,36.620117 9.4083028,36.066406 9.44901,35.078125 Z M 0,15.9375 0,0 33.28125,0 66.5625,0 l 0,15.9375 0,15.9375 -7.838745,0 -7.838745,0 0.463629,-2.425319 c 0.404942,-2.118318 0.180812,-2.385269 -1.77063,-2.108921 -1.389752,0.196805 -2.19063,0.902832 -2.118831,1.867887 0.0807,1.084661 -0.801359,1.658519 -2.931486,1.907199 -2.723479,0.317951 -3.165466,0.02786 -4.163734,-2.732803 -2.223969,-6.150276 -10.836683,-7.857647 -16.190712,-3.20962 -2.047503,1.777512 -4.103114,2.667667 -6.134002,2.656249 C 16.17818,27.81921 14.139946,28.60614 12.822571,29.84375 11.128359,31.435379 9.5067938,31.875 5.330202,31.875 L 0,31.875 0,15.9375 Z m 55.3125,12.495695 c 0,-2.1613 -2.741975,-4.995695 -4.832801,-4.995695 -2.260354,0 -2.230039,1.589846 0.04408,2.311623 0.975578,0.309636 1.99077,1.392754 2.255982,2.406926 0.587,2.244702 2.532738,2.457615 2.532738,0.277146 z m 5.270489,0.334118 C 61.515153,29.125017 61.875,28.425727 61.875,26.256552 61.875,22.135621 56.670622,16.875 52.59375,16.875 c -1.598437,0 -2.90625,0.421875 -2.90625,0.9375 0,0.515625 0.502507,0.9375 1.116684,0.9375 0.614176,0 0.311452,0.5888 -0.672721,1.308444 -1.692571,1.237639 -1.607668,1.384378 1.568951,2.711655 2.363401,0.987492 3.677331,2.318228 4.435025,4.49175 0.788172,2.260949 1.355193,2.810019 2.116105,2.049107 0.571689,-0.571689 1.620839,-0.816328 2.331445,-0.543643 z m -2.844255,-4.161728 c -0.373996,-1.162242 -1.811178,-2.727382 -3.193738,-3.47809 -1.53614,-0.834099 -1.939254,-1.379523 -1.03654,-1.402459 1.952442,-0.04961 5.8701,4.178223 5.33262,5.754825 -0.262392,0.76968 -0.679886,0.438562 -1.102342,-0.874276 z";
    /**
     * Same path commands as the start of DROID_LAUNCHER_Bad, ending after its second closed
     * subpath.
     */
    public static final String DROID_LAUNCHER_BAD2 = "M 56.25,27.332801 C 56.25,25.241975 53.415605,22.5 51.254305,22.5 50.392563,22.5 49.6875,22.078125 49.6875,21.5625 c 0,-1.963065 4.598317,-0.877871 6.494456,1.53268 2.037366,2.590091 2.606457,5.96732 1.005544,5.96732 -0.515625,0 -0.9375,-0.778365 -0.9375,-1.729699 zm 66.97286,24.84375 c -5.03e-4,-13.921875 0.129967,-19.7478789 0.289934,-12.946675 0.159966,6.801203 0.160377,18.191828 9.14e-4,25.3125 -0.159464,7.120671 -0.290346,1.55605 -0.290848,-12.365825 z M 24.652224,43.364877 c 4.019661,-0.17616 10.347786,-0.175085 14.0625,0.0023 3.714715,0.177516 0.425901,0.321648 -7.308474,0.320334 -7.734375,-0.0013 -10.773686,-0.146519 -6.754026,-0.322678 z M 11.25,35.211578 c 0,-0.803867 0.421875,-1.461578 0.9375,-1.461578 0.515625,0 0.9375,0.396977 0.9375,0.882172 0,0.485194 -0.421875,1.142904 -0.9375,1.461578 -0.515625,0.318674 -0.9375,-0.0783 -0.9375,-0.882172 z m 29.0625,0.05947 c 0,-0.194677 0.738281,-0.932959 1.640625,-1.640625 1.486927,-1.166131 1.520087,-1.132972 0.353958,0.353956 -1.224721,1.561639 -1.994583,2.058262 -1.994583,1.286667 z m 8.179565,-2.843313 c -1.546374,-1.173254 -1.496018,-1.294787 0.711323,-1.716747 1.777549,-0.3398 2.139505,-0.169741 1.437944,0.67559 -0.51566,0.621332 -0.659974,1.407285 -0.320698,1.746561 1.058518,1.058518 -0.08521,0.617303 -1.828569,-0.705404 z M 13.125,31.40625 C 13.766896,30.632812 14.692436,30 15.181756,30 c 0.48932,0 0.25686,0.632812 -0.516578,1.40625 -0.773437,0.773437 -1.698977,1.40625 -2.056755,1.40625 -0.357779,0 -0.125319,-0.632813 0.516577,-1.40625 z m 9.973476,0 C 22.801679,30.632812 22.967481,30 23.466923,30 c 0.499442,0 0.908077,0.632812 0.908077,1.40625 0,0.773437 -0.165802,1.40625 -0.368448,1.40625 -0.202646,0 -0.611281,-0.632813 -0.908076,-1.40625 z m 2.500678,-4.717126 C 27.045876,25.416355 28.660275,24.375 29.186708,24.375 c 0.526434,0 -0.296273,1.054687 -1.828237,2.34375 -3.608812,3.036615 -5.21391,3.009586 -1.759317,-0.02962 z";
    /**
     * Holds the same path commands as DROID_LOGO, written one subpath per line with explicit
     * newline characters.
     */
    public static final String DROID_LOGO_Short = "M 149.22,22.00 C 148.23,20.07 146.01,16.51 146.73,14.32 148.08,10.21 152.36,14.11 153.65,16.06 153.65,16.06 165.00,37.00 165.00,37.00 194.29,27.24 210.71,27.24 240.00,37.00 240.00,37.00 251.35,16.06 251.35,16.06 252.64,14.11 256.92,10.21 258.27,14.32 258.99,16.51 256.77,20.08 255.78,22.00 252.53,28.28 248.44,34.36 246.00,41.00 252.78,43.16 258.78,48.09 263.96,52.85 281.36,68.83 289.00,86.62 289.00,110.00 289.00,110.00 115.00,110.00 115.00,110.00 115.00,110.00 117.66,91.00 117.66,91.00 120.91,76.60 130.30,62.72 141.04,52.85 146.22,48.09 152.22,43.16 159.00,41.00 159.00,41.00 149.22,22.00 149.22,22.00 Z\n" +
            "           M 70.80,56.00 C 70.80,56.00 97.60,100.00 97.60,100.00 101.34,106.21 108.32,116.34 110.21,123.00 113.76,135.52 103.90,147.92 91.00,147.92 78.74,147.92 74.44,139.06 69.00,130.00 69.00,130.00 39.80,82.00 39.80,82.00 35.73,75.29 28.40,66.08 29.20,58.00 30.26,47.20 38.61,40.47 49.00,39.72 61.22,40.24 64.96,46.28 70.80,56.00 Z\n" +
            "           M 375.80,58.00 C 376.60,66.08 369.27,75.29 365.20,82.00 365.20,82.00 336.00,130.00 336.00,130.00 330.71,138.82 326.73,147.24 315.00,147.89 301.74,148.63 291.14,135.87 294.79,123.00 296.68,116.34 303.66,106.21 307.40,100.00 307.40,100.00 333.00,58.00 333.00,58.00 339.02,47.98 342.23,40.92 355.00,39.72 365.83,40.00 374.69,46.77 375.80,58.00 Z\n" +
            "           M 289.00,116.00 C 289.00,116.00 289.00,239.00 289.00,239.00 288.98,249.72 285.92,257.31 275.00,261.10 265.22,264.50 258.37,259.56 255.02,264.43 253.78,266.24 254.00,269.84 254.00,272.00 254.00,272.00 254.00,298.00 254.00,298.00 254.00,304.85 254.77,310.07 250.36,315.93 242.35,326.68 226.84,326.49 218.80,315.93 215.07,311.00 215.01,306.83 215.00,301.00 215.00,301.00 215.00,262.00 215.00,262.00 215.00,262.00 190.00,262.00 190.00,262.00 190.00,262.00 190.00,301.00 190.00,301.00 189.99,306.83 189.93,311.00 186.20,315.93 178.16,326.49 162.65,326.68 154.64,315.93 151.09,311.22 151.01,307.61 151.00,302.00 151.00,302.00 151.00,272.00 151.00,272.00 151.00,269.84 151.22,266.24 149.98,264.43 146.53,259.42 138.97,264.76 129.00,260.86 118.39,256.72 116.02,248.29 116.00,238.00 116.00,238.00 116.00,116.00 116.00,116.00 116.00,116.00 289.00,116.00 289.00,116.00 Z";
    /**
     * Same path as DROID_LOGO_Short, split so each line holds one cubic segment; the whitespace
     * and newlines are only separators in path syntax.
     */
    public static final String DROID_LOGO = "M 149.22,22.00\n" +
            "           C 148.23,20.07 146.01,16.51 146.73,14.32\n" +
            "             148.08,10.21 152.36,14.11 153.65,16.06\n" +
            "             153.65,16.06 165.00,37.00 165.00,37.00\n" +
            "             194.29,27.24 210.71,27.24 240.00,37.00\n" +
            "             240.00,37.00 251.35,16.06 251.35,16.06\n" +
            "             252.64,14.11 256.92,10.21 258.27,14.32\n" +
            "             258.99,16.51 256.77,20.08 255.78,22.00\n" +
            "             252.53,28.28 248.44,34.36 246.00,41.00\n" +
            "             252.78,43.16 258.78,48.09 263.96,52.85\n" +
            "             281.36,68.83 289.00,86.62 289.00,110.00\n" +
            "             289.00,110.00 115.00,110.00 115.00,110.00\n" +
            "             115.00,110.00 117.66,91.00 117.66,91.00\n" +
            "             120.91,76.60 130.30,62.72 141.04,52.85\n" +
            "             146.22,48.09 152.22,43.16 159.00,41.00\n" +
            "             159.00,41.00 149.22,22.00 149.22,22.00 Z\n" +
            "           M 70.80,56.00\n" +
            "           C 70.80,56.00 97.60,100.00 97.60,100.00\n" +
            "             101.34,106.21 108.32,116.34 110.21,123.00\n" +
            "             113.76,135.52 103.90,147.92 91.00,147.92\n" +
            "             78.74,147.92 74.44,139.06 69.00,130.00\n" +
            "             69.00,130.00 39.80,82.00 39.80,82.00\n" +
            "             35.73,75.29 28.40,66.08 29.20,58.00\n" +
            "             30.26,47.20 38.61,40.47 49.00,39.72\n" +
            "             61.22,40.24 64.96,46.28 70.80,56.00 Z\n" +
            "           M 375.80,58.00\n" +
            "           C 376.60,66.08 369.27,75.29 365.20,82.00\n" +
            "             365.20,82.00 336.00,130.00 336.00,130.00\n" +
            "             330.71,138.82 326.73,147.24 315.00,147.89\n" +
            "             301.74,148.63 291.14,135.87 294.79,123.00\n" +
            "             296.68,116.34 303.66,106.21 307.40,100.00\n" +
            "             307.40,100.00 333.00,58.00 333.00,58.00\n" +
            "             339.02,47.98 342.23,40.92 355.00,39.72\n" +
            "             365.83,40.00 374.69,46.77 375.80,58.00 Z\n" +
            "           M 289.00,116.00\n" +
            "           C 289.00,116.00 289.00,239.00 289.00,239.00\n" +
            "             288.98,249.72 285.92,257.31 275.00,261.10\n" +
            "             265.22,264.50 258.37,259.56 255.02,264.43\n" +
            "             253.78,266.24 254.00,269.84 254.00,272.00\n" +
            "             254.00,272.00 254.00,298.00 254.00,298.00\n" +
            "             254.00,304.85 254.77,310.07 250.36,315.93\n" +
            "             242.35,326.68 226.84,326.49 218.80,315.93\n" +
            "             215.07,311.00 215.01,306.83 215.00,301.00\n" +
            "             215.00,301.00 215.00,262.00 215.00,262.00\n" +
            "             215.00,262.00 190.00,262.00 190.00,262.00\n" +
            "             190.00,262.00 190.00,301.00 190.00,301.00\n" +
            "             189.99,306.83 189.93,311.00 186.20,315.93\n" +
            "             178.16,326.49 162.65,326.68 154.64,315.93\n" +
            "             151.09,311.22 151.01,307.61 151.00,302.00\n" +
            "             151.00,302.00 151.00,272.00 151.00,272.00\n" +
            "             151.00,269.84 151.22,266.24 149.98,264.43\n" +
            "             146.53,259.42 138.97,264.76 129.00,260.86\n" +
            "             118.39,256.72 116.02,248.29 116.00,238.00\n" +
            "             116.00,238.00 116.00,116.00 116.00,116.00\n" +
            "             116.00,116.00 289.00,116.00 289.00,116.00 Z";

    /**
     * Path data mixing absolute uppercase and relative lowercase SVG commands.
     */
    public static final String DROID_OBLAKO = "M0,54.023c0,3.043,1.385,5.764,3.568,7.598V46.43C1.385,48.259,0,50.982,0,54.023 M7.342,44.432v19.183   C8.233,63.861,9.174,64,10.143,64h0.974V44.094c-0.325-0.027-0.65-0.045-0.98-0.045C9.165,44.049,8.23,44.184,7.342,44.432    M15.678,45.677c-0.258-0.165-0.515-0.317-0.789-0.457V64h3.773V38.881C17.16,40.841,16.113,43.155,15.678,45.677 M22.437,35.349   V64h3.774V33.491C24.862,33.945,23.596,34.577,22.437,35.349 M29.984,32.71V64h3.774V32.825c-0.773-0.115-1.569-0.175-2.38-0.175   C30.906,32.65,30.441,32.673,29.984,32.71 M39.612,34.916c-1.232-0.73-2.558-1.306-3.966-1.69V64h5.66V32.646   C40.688,33.359,40.12,34.12,39.612,34.916 M43.195,30.754V64h35.852v-0.044C86.596,63.473,90,58.79,90,53.075   c0-6.035-4.562-10.925-10.703-10.925c-1.576,0-2.874,0.325-4.245,0.913C74.07,33.481,65.941,26,55.932,26   C51.036,26,46.586,27.793,43.195,30.754";

    /**
     * Must run before startCircularReveal and the later stages, because they read mRlReveal,
     * mImgLogo and mTvAppName assigned here.
     */
    public void initUI() {
        LogUtil.i("");
        // Sets the layout first; every findViewById below would return null without it.
        setContentView(R.layout.activity_splash_screen_test);

        mRlReveal = findViewById(R.id.rlColor);
        // backgroundColorRes can hold either a colour id or this one drawable id, so the
        // comparison picks the setter; with the default R.color.primary the colour branch runs.
        if (splashConfig.backgroundColorRes == R.drawable.bg_fragments_clouds)
            mRlReveal.setBackgroundResource(R.drawable.bg_fragments_clouds);
        else
            mRlReveal.setBackgroundColor(getResources().getColor(splashConfig.backgroundColorRes));

        mTvOrganization = findViewById(R.id.tvOrganization);
        // All three text views share the single title colour from SplashConfig, which the config
        // sets to black only for the cloud background.
        mTvOrganization.setTextColor(getResources().getColor(splashConfig.titleTextColorRes));
        mTvAppName = findViewById(R.id.tvAppName);
        mTvAppName.setTextColor(getResources().getColor(splashConfig.titleTextColorRes));
        mTvDescription = findViewById(R.id.tvDescription);
        mTvDescription.setTextColor(getResources().getColor(splashConfig.titleTextColorRes));

        mImgLogo = findViewById(R.id.imgLogo);
        // The central frame is the anchor that startTextAnimation places the title below.
        mFl = findViewById(R.id.flCentral);

        // Only the app name and organisation get text here; the description keeps whatever the
        // layout defines and only has its colour set.
        mTvAppName.setText(splashConfig.titleSplashRes);
        mTvOrganization.setText(R.string.app_organization);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The superclass call comes first so the normal focus handling is kept.
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("hasFocus:" + hasFocus);
        // Views have been laid out by the time the window gains focus, so startCircularReveal
        // reads real sizes; the flag stops later focus gains, for example after the permission
        // dialog closes, from restarting the animations.
        if (hasFocus && !hasAnimationStarted) {
            LogUtil.i("startCircularReveal()");
            startCircularReveal();
        }
    }


    /**
     * The advisory argument is not read; its arrival is only the trigger for loading regions, so
     * regions are never requested before the advisory call answers.
     */
    @Override
    public void onAdvisoryReceivedListener(Advisory advisory) {
        // RetryWithDelay is given 20 and TimeUnit.MINUTES.toMillis(1), which is 60000 ms cast to
        // int; it is wrapped around the regions request before the error fallback below.
        Observable<Regions> regionsObservable = EnvistaDataManager.getInstance().getRegions(true, this).
                retryWhen(new RetryWithDelay(20, (int) TimeUnit.MINUTES.toMillis(1)))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Regions>>() {
                    @Override
                    public Observable<? extends Regions> call(Throwable throwable) {
                        // Once retrying gives up, the error is logged and replaced by an empty
                        // stream, so the subscriber gets only onCompleted and onError is not
                        // reached from this source.
                        LogUtil.e("afterGetRegions " + throwable.toString());
                        throwable.printStackTrace();
                        // An empty stream emits no regions, so onRegionsReceivedListener and the
                        // map launch never happen after a final failure.
                        return Observable.empty();
                    }
                });
        // Subscribes the single subscriber built in onCreate; that same instance is what onDestroy
        // unsubscribes.
        regionsObservable.subscribe(regionsSubscriber);
    }

    @Override
    public void onRegionsReceivedListener(Regions regions) {
        LogUtil.e("regions: " + regions);
        // Navigation waits for the regions, not for the animations, so the map can open while the
        // title is still bouncing.
        showMapScreen();
    }

    /**
     * Reveals mRlReveal from a corner picked by the config flags, then hands over to
     * startLogoAnimation when the reveal ends.
     */
    public void startCircularReveal() {
        int finalRadius;

        // The radius overshoots the larger side by half the height so the circle covers the whole
        // view from any corner: a 1080 by 1920 view gives 1920 + 960 = 2880.
        finalRadius = Math.max(mRlReveal.getWidth(), mRlReveal.getHeight()) + (mRlReveal.getHeight() / 2);
        // UIUtil turns each reveal flag into a coordinate inside mRlReveal, used below as the
        // circle's centre; the defaults are REVEAL_RIGHT and REVEAL_BOTTOM.
        int revealDirectionY = UIUtil.getRevealDirection(mRlReveal, splashConfig.revealFlagY);
        int revealDirectionX = UIUtil.getRevealDirection(mRlReveal, splashConfig.revealFlagX);
        // Repeats the background choice made in initUI, using the same drawable-versus-colour
        // test.
        if (splashConfig.backgroundColorRes == R.drawable.bg_fragments_clouds)
            mRlReveal.setBackgroundResource(R.drawable.bg_fragments_clouds);
        else
            mRlReveal.setBackgroundColor(getResources().getColor(splashConfig.backgroundColorRes));

        // The circle grows from radius 0 at the chosen point out to finalRadius.
        Animator anim =
                ViewAnimationUtils.createCircularReveal(mRlReveal, revealDirectionX, revealDirectionY, 0,
                        finalRadius);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Defaults to 300 ms from SplashConfig.
        anim.setDuration(splashConfig.animCircularRevealDuration);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Chains the second stage; a cancelled reveal does not start it, since
                // onAnimationCancel is empty.
                startLogoAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();

        // Set right after start; focus callbacks and this method run on the UI thread, so a second
        // focus gain sees the flag already true.
        hasAnimationStarted = true;
    }

    /**
     * Second stage: shows the logo, plays the configured technique on it, and starts the title
     * stage when that ends.
     */
    public void startLogoAnimation() {
        // The logo is made visible only here, after the reveal has finished.
        mImgLogo.setVisibility(View.VISIBLE);

        mImgLogo.setImageResource(splashConfig.logoSplashRes);


        // With the defaults this plays Techniques.Pulse for 700 ms on the logo view.
        YoYo.with(splashConfig.animLogoSplashTechnique)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Chains the final title stage, again only on a normal end.
                        startTextAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).duration(splashConfig.animLogoSplashDuration)
                .playOn(mImgLogo);
    }

    /**
     * Final stage: positions the title, plays the entry technique once, then keeps bouncing it for
     * as long as the activity lives.
     */
    public void startTextAnimation() {
        // Plain setTextSize takes scaled pixels, so the default 40f is 40 sp.
        mTvAppName.setTextSize(splashConfig.titleTextSize);
        // The new params replace whatever layout rules the XML gave the title, leaving only the
        // two rules added below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the title under the central frame that holds the logo and centres it across the
        // width.
        params.addRule(RelativeLayout.BELOW, R.id.flCentral);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTvAppName.setLayoutParams(params);
        mTvAppName.setVisibility(View.VISIBLE);

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Overwrites the shared config technique, so from here on any use of
                // animTitleTechnique plays Bounce, not FlipInX.
                splashConfig.animTitleTechnique = Techniques.Bounce;
                // Reuses this same listener, so each time a 100-repeat bounce run ends another is
                // started; the title keeps bouncing until the activity is gone.
                YoYo.with(splashConfig.animTitleTechnique)
                        .withListener(this).repeat(100)
                        .playOn(mTvAppName);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        // The first run uses the config technique, FlipInX by default, and its end hands over to
        // the bounce loop above.
        YoYo.with(splashConfig.animTitleTechnique)
                .withListener(listener)
                .playOn(mTvAppName);

    }


    /**
     * Copies a fixed set of splash settings into the library's ConfigSplash object; the reveal
     * flags passed are this class's own Flags constants.
     */
    public void initSplash(ConfigSplash config) {
        LogUtil.e("");
        //Customize Circular Reveal
        config.setBackgroundColor(R.color.primary);
        // Reveal 300 ms and logo 500 ms; the logo value differs from the 700 ms default in
        // SplashConfig.
        config.setAnimCircularRevealDuration(300);
        config.setRevealFlagX(SplashConfig.Flags.REVEAL_RIGHT);
        config.setRevealFlagY(SplashConfig.Flags.REVEAL_BOTTOM);

        //Customize Logo
        config.setLogoSplash(R.mipmap.ic_launcher); // or any other drawable
        config.setAnimLogoSplashDuration(500); // int ms
        config.setAnimTitleTechnique(Techniques.FlipInX);

        //Customize Title
        config.setTitleSplash(getString(R.string.app_name));
        config.setTitleTextColor(R.color.Wheat);
        config.setTitleTextSize(30f); //float value
        config.setAnimTitleDuration(1000);
        config.setAnimTitleTechnique(Techniques.FlipInX);
    }

    /**
     * Starts the map screen; closing the splash is left to the caller, startMap, which calls
     * finish right after.
     */
    public void animationsFinished() {
        startActivity(new Intent(SplashScreenActivity.this, MapGoogleActivity.class));
    }

    /*
 * Permissions
 */

    /**
     * Id to identify a Location permission request.
     */
    private static final int REQUEST_LOCATION = 0x21;


    /**
     * Single entry to navigation: the map opens only if fine location permission is already held,
     * otherwise the request flow runs and its result decides.
     */
    private void showMapScreen() {
        // Check if the Location permission has been granted
        int permission =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            // Location permission is available.
            LogUtil.e("Location permission is available. Starting Map");
            // Permission already held, so no dialog is shown and the delayed launch starts at
            // once.
            startMap();
        } else {
            // Location permission has not been granted.
            // Request permission.
            requestLocationPermission();
        }
    }

    /**
     * Posts the launch one second later; TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS) gives
     * 1000 ms.
     */
    private void startMap() {
        LogUtil.e("startMap before");
        // A Handler built without a Looper posts to the looper of the thread that calls startMap.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                LogUtil.e(" startMap exec");
                // Launching the map and then finishing takes the splash screen off the back stack,
                // so Back from the map does not return here.
                animationsFinished();
                finish();
            }
        }, TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS));

    }

    /**
     * When the system says a rationale should be shown, both a snackbar and a dialog explain the
     * need, and either button sends the request; otherwise the request is sent directly.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.

            Snackbar.make(mRlReveal,
                    "Location access is required to display the information nearby.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        // Uses the same REQUEST_LOCATION code as the other request paths, so
                        // onRequestPermissionsResult handles every path the same way.
                        @Override
                        public void onClick(View view) {
                            // Request the permission
                            ActivityCompat.requestPermissions(SplashScreenActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_LOCATION);
                        }
                    }).show();

            // Shown together with the snackbar above; whichever the user presses first sends the
            // permission request.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Location access");
            builder.setMessage("Location access is required to display the information nearby.");
            builder.setPositiveButton(R.string.continuee, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request the permission
                    ActivityCompat.requestPermissions(SplashScreenActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_LOCATION);
                    // Dismissed after the request is sent; the system permission prompt then takes
                    // focus, which hasAnimationStarted keeps from restarting the animations.
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            // Location permission has not been granted yet. Request it directly.
            LogUtil.e("Permission Location is not available. Requesting Location permission.");
            // Without a rationale the system prompt is shown at once, with the same request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }

    /**
     * Handles only REQUEST_LOCATION; results with any other code pass through to the superclass
     * call and are otherwise ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The superclass call comes first so it still handles the result before the location
        // check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant counts only when exactly one result comes back and it is PERMISSION_GRANTED; an
        // empty array falls through to the denied branch.
        if (requestCode == REQUEST_LOCATION) {
            // Request for Location permission.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted. Start the map.
                LogUtil.e("Location permission was granted. Starting preview.");
                // Second of the two places that call startMap; both run only with the permission
                // granted, so the map never opens without it.
                startMap();
            } else {
                LogUtil.e("Location permission denied.");
                // Denial shows an indefinite snackbar plus a dialog whose button asks again, so a
                // denied user is kept on the splash screen until they grant.
                Snackbar.make(mRlReveal,
                        "Location permission denied.", Snackbar.LENGTH_INDEFINITE)
                        .show();

                // Each denial builds a new dialog, and its button re-sends the same request, which
                // lands back in this method.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Location access");
                builder.setMessage("Location access is required to display the information nearby.");
                builder.setPositiveButton(R.string.continuee, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request the permission
                        ActivityCompat.requestPermissions(SplashScreenActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_LOCATION);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        }
    }


    /**
     * Scans the analytics tracker XML and returns false when the text of the string element named
     * ga_trackingId contains REPLACE_ME, or when parsing throws; otherwise true, including when
     * that element is absent.
     */
    private boolean checkConfiguration() {
        boolean present = true;
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.analytics_global_tracker);


        boolean haveKeyText = false;
        try {
            // Walks the parser event by event until END_DOCUMENT, calling next() once per loop.
            while (xmlResourceParser.getEventType() != XmlResourceParser.END_DOCUMENT) {

                // Every start tag resets the flag, so it is true only while inside a string
                // element named ga_trackingId; for <string
                // name="ga_trackingId">REPLACE_ME</string> the following text event returns false.
                if (xmlResourceParser.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = xmlResourceParser.getName();
                    String name = xmlResourceParser.getAttributeValue(null, "name");
                    // getAttributeValue with a null namespace matches the attribute by name alone;
                    // a missing attribute gives null, which the equals call on the literal
                    // handles.
                    haveKeyText = "string".equals(tagName) && "ga_trackingId".equals(name);
                }

                if (xmlResourceParser.getEventType() == XmlResourceParser.TEXT && haveKeyText) {
                    String text = xmlResourceParser.getText();
                    if (text.contains("REPLACE_ME")) {
                        // The early return still passes through finally, so the parser is closed
                        // on this path too.
                        return false;
                    }
                }

                // Advancing last keeps the checks above on the current event; without next() the
                // loop would never end.
                xmlResourceParser.next();
            }
        } catch (Exception ex) {
            // Any parse or I/O failure is logged and reported as a bad configuration rather than
            // thrown.
            LogUtil.e("checkConfiguration " + ex);
            ex.printStackTrace();
            present = false;
        } finally {
            // Closed on every path: normal end, early return and exception.
            xmlResourceParser.close();
        }

        return present;
    }


    /**
     * Send Application view analyse service
     */
    private void sendScreenViewAnalyse() {
        // The tracker keeps the screen name set here; the screen-view hit sent next carries it.
        LogUtil.i("Setting screen name: " + TAG);
        mTracker.setScreenName(TAG);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Plain holder for the splash settings, read field by field by the activity; every field gets
     * its default in the constructor except the two reveal flags, which get them at declaration.
     */
    public static class SplashConfig {
        /**
         * Colors
         */
        int backgroundColorRes;
        /**
         * Animation-related configuration
         */
        int animCircularRevealDuration;
        /**
         * Default reveal origin flags, turned into coordinates by UIUtil.getRevealDirection in
         * startCircularReveal.
         */
        int revealFlagX = Flags.REVEAL_RIGHT;
        int revealFlagY = Flags.REVEAL_BOTTOM;
        /**
         * Logo
         */
        int logoSplashRes;
        int animLogoSplashDuration;
        /**
         * Played on the logo in startLogoAnimation together with animLogoSplashDuration.
         */
        Techniques animLogoSplashTechnique;
        /**
         * Title
         */
        int titleSplashRes;
        /**
         * A colour resource id applied to all three text views in initUI.
         */
        int titleTextColorRes;
        float titleTextSize;
        int animTitleDuration;
        /**
         * Starts as FlipInX for the entry run and is replaced by Bounce in startTextAnimation.
         */
        Techniques animTitleTechnique;

        /**
         * Sets the defaults: primary background, 300 ms reveal, launcher icon pulsing for 700 ms,
         * and a 40 sp title flipping in.
         */
        public SplashConfig() {
            backgroundColorRes = R.color.primary;
            animCircularRevealDuration = 300;
            logoSplashRes = R.mipmap.ic_launcher;
            animLogoSplashDuration = 700;
            animLogoSplashTechnique = Techniques.Pulse;
            titleSplashRes = R.string.app_name;
            titleTextColorRes = R.color.Wheat;
            // Chooses the title colour from the background just set: black for the cloud drawable,
            // Wheat otherwise; with R.color.primary above, the Wheat branch runs.
            if (backgroundColorRes == R.drawable.bg_fragments_clouds) {
                titleTextColorRes = R.color.Black;
            } else {
                titleTextColorRes = R.color.Wheat;
            }
            titleTextSize = 40f;
            animTitleDuration = 1000;
            animTitleTechnique = Techniques.FlipInX;
        }

        /**
         * Flag constants; WITH_PATH and WITH_LOGO reuse the values 1 and 2 of REVEAL_TOP and
         * REVEAL_BOTTOM, so a flag cannot be told apart from the other group by its value alone.
         */
        public class Flags {
            public static final int WITH_PATH = 1;
            public static final int WITH_LOGO = 2;
            /* Flag for animation of circular reveal */
            public static final int REVEAL_TOP = 1;
            /**
             * REVEAL_BOTTOM and REVEAL_RIGHT are the ones used in the shown code, both as
             * SplashConfig defaults and in initSplash.
             */
            public static final int REVEAL_BOTTOM = 2;
            public static final int REVEAL_LEFT = 3;
            public static final int REVEAL_RIGHT = 4;
        }
    }


    /**
     * Sets the JVM default time zone twice over: a server request whose callback applies and
     * stores the server zone, and an immediate step that applies the stored or resource zone;
     * whichever runs last decides the default.
     */
    public void setDefaultAppTimeZone() {

        // fetch the server time zone and store it as the default one
        TimeServer.DOWNLOAD.INSTANCE.getTimeServer(new TimeServer.TimeServerReceivedListener() {
            @Override
            public void onTimeServerReceivedListener(String timeServer) {
                // A null reply leaves the default and the stored value untouched.
                if (timeServer != null) {
                    // The zone string derived from the server reply is stored under
                    // DefaultTimeZone in both branches below.
                    String currentZoneString = DateUtils.getOffset_ZString(timeServer);

                    SharedPreferences defaultSharedPreferences = ApplicationMy.getAppContext().getSharedPreferences(
                            "Vaymaks", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                    // The preference defaults to true when never written, so a first run takes the
                    // server zone unchanged.
                    Boolean isTimeEnding = defaultSharedPreferences.getBoolean("DataTimeRepresentation_isTimeEnding", true);

                    if (isTimeEnding) { //set timeZone from server as default
                        // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse, so a
                        // bad string gives GMT rather than an exception.
                        TimeZone.setDefault(TimeZone.getTimeZone(currentZoneString));
                        LogUtil.e("Default From server TimeZone:" + currentZoneString);
                        edit.putString("DefaultTimeZone", currentZoneString);
                        edit.apply();
                    } else {
                        // Writes the unshifted zone first; the shifted value written below
                        // replaces it, since the last apply wins.
                        edit.putString("DefaultTimeZone", currentZoneString);
                        edit.apply();
                        // Strips the GMT or UTC prefix and splits on the colon: "GMT+03:00"
                        // becomes "+03" and "00"; a string with no colon yields one part and
                        // throws below.
                        String[] itemsSplit = currentZoneString.replace("GMT", "").replace("UTC", "").split(":");
                        if (itemsSplit.length < 2)
                            throw new RuntimeException("Default TimeZone from Build_config need to be format GMT+-XX:XX  and was found " + SplashScreenActivity.this.getString(R.string.time_zone_identifier_time_is));
                        try {
                            // Integer.parseInt accepts a leading plus or minus, so "+03" gives 3
                            // and "-05" gives -5.
                            Integer hours = Integer.parseInt(itemsSplit[0]);
                            // Moves the offset one hour west: 3 becomes 2, -5 becomes -6, and 1
                            // becomes 0.
                            hours = hours - 1;
                            // A plus sign is added only for zero or positive hours, since
                            // negatives already carry their minus: 2 gives "GMT+2:00", -6 gives
                            // "GMT-6:00" and 0 gives "GMT+0:00".
                            currentZoneString = "GMT" + (hours < 0 ? "" : "+") + hours.toString() + ":" + itemsSplit[1];
                            TimeZone.setDefault(TimeZone.getTimeZone(currentZoneString));
                            LogUtil.e("Default From server TimeZone:" + currentZoneString);
                            edit.putString("DefaultTimeZone", currentZoneString);
                            edit.apply();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            throw new RuntimeException("Default TimeZone from Build_config need to be format GMT+-XX:XX  and was found " + SplashScreenActivity.this.getString(R.string.time_zone_identifier_time_is));
                        }
                    }
                }
            }
        });


        // Runs straight after the request is sent, reading the same preferences file and flag as
        // the callback.
        SharedPreferences defaultSharedPreferences = getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
        Boolean isTimeEnding = defaultSharedPreferences.getBoolean("DataTimeRepresentation_isTimeEnding", true);
        String currentZoneString;
        if (isTimeEnding) { //use the stored time zone as default
            // Uses the zone stored by an earlier server reply, and falls back to the resource zone
            // on a first run when nothing is stored yet.
            currentZoneString = defaultSharedPreferences.getString("DefaultTimeZone", getString(R.string.time_zone_identifier_time_is));
            //set default timeZone of user for our application
            TimeZone.setDefault(TimeZone.getTimeZone(currentZoneString));
            LogUtil.e("Default TimeZone:" + currentZoneString);
        } else {
            // In this branch the resource zone is always used, shifted one hour west with the same
            // arithmetic as the callback, and nothing is written back to preferences.
            String time_zone_identifier_time_is = getString(R.string.time_zone_identifier_time_is);
            String[] itemsSplit = time_zone_identifier_time_is.replace("GMT", "").replace("UTC", "").split(":");
            // A resource value without a colon, such as "GMT", splits into one part and stops
            // startup with this exception.
            if (itemsSplit.length < 2)
                throw new RuntimeException("Default TimeZone from Build_config need to be format GMT+-XX:XX  and was found " + getString(R.string.time_zone_identifier_time_is));
            try {
                Integer hours = Integer.parseInt(itemsSplit[0]);
                // Same one-hour shift as in the callback: a resource "GMT+02:00" becomes
                // "GMT+1:00".
                hours = hours - 1;
                currentZoneString = "GMT" + (hours < 0 ? "" : "+") + hours.toString() + ":" + itemsSplit[1];
                //set default timeZone of user for our application
                TimeZone.setDefault(TimeZone.getTimeZone(currentZoneString));
                LogUtil.e("Default TimeZone:" + currentZoneString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A non-numeric hour part, such as "GMTxx:00", is rethrown as a RuntimeException
                // naming the expected GMT+-XX:XX format.
                throw new RuntimeException("Default TimeZone from Build_config need to be format GMT+-XX:XX  and was found " + getString(R.string.time_zone_identifier_time_is));
            }
        }
    }
}
