// Small stand-in for the Firebase Analytics library, written for this project: one shared instance
// that keeps the application context it was first asked with.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
