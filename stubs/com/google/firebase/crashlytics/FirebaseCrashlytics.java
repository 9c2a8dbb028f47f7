// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: sends no reports, only keeps the custom
// keys set on it; see README.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> keys = new HashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A later value for the same key replaces the earlier one. */
    public void setCustomKey(String key, String value) {
        keys.put(key, value);
    }
}
