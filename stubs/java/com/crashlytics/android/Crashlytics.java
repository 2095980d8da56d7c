// Small stand-in for the Crashlytics library, written for this project: it keeps the exceptions it is
// given so they can be read back.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {

    private static final List<Throwable> loggedExceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    public static void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }

    /** The exceptions logged so far, oldest first. */
    public static List<Throwable> getLoggedExceptions() {
        return new ArrayList<>(loggedExceptions);
    }
}
