// Small stand-in for the Google Analytics library's HitBuilders, written for this project.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Key of a hit's type in a built hit. */
    public static final String HIT_TYPE = "hitType";

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
