// Small stand-in for the Google Analytics library's Tracker, written for this project: it records
// every hit it is asked to send, with the screen name current at that moment.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Key under which send() adds the current screen name to a recorded hit. */
    public static final String SCREEN_NAME = "screenName";

    private final int configResId;
    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    public Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(hit);
        recorded.put(SCREEN_NAME, screenName);
        sentHits.add(recorded);
    }

    /** Copies of the hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
