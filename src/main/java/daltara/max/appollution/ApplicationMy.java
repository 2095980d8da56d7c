package daltara.max.appollution;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import daltara.max.apiadapter.EnviApi;
import daltara.max.apiadapter.data.PollutantsInfoManager;
import daltara.max.apiadapter.security.AuthHeader;
import daltara.max.appollution.utils.LogUtil;

import java.util.TimeZone;

public class ApplicationMy extends Application {

    private static ApplicationMy instance;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The Envista server and the default user every request is sent with.
        EnviApi.init(getString(R.string.envista_base_url),
                new AuthHeader(getString(R.string.DB_User), getString(R.string.DB_Password)),
                "KuwaitAir");
        PollutantsInfoManager.init(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The app's analytics Tracker, made from R.xml.analytics_global_tracker on first use. */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics_global_tracker);
        }
        return mTracker;
    }

    /**
     * Sets the default time zone from the preferences, as the splash screen does at start: with
     * time ending (the default) the stored DefaultTimeZone, or R.string.time_zone_identifier_time_is
     * when none is stored; with time beginning that resource zone one hour earlier.
     */
    public void setDefaultAppTimeZone() {
        SharedPreferences prefs = getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
        String zone;
        if (prefs.getBoolean("DataTimeRepresentation_isTimeEnding", true)) {
            zone = prefs.getString("DefaultTimeZone", getString(R.string.time_zone_identifier_time_is));
        } else {
            int minutes = TimeZone.getTimeZone(getString(R.string.time_zone_identifier_time_is)).getRawOffset() / 60000 - 60;
            zone = String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        }
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        LogUtil.e("Default TimeZone:" + zone);
    }
}
