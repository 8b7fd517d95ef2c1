package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which is not served here. It answers what was published to
 * it with setDefaults, and "" and false for a key that is not set, as the real one does.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        values.clear();
        values.putAll(defaults);
    }

    public synchronized String getString(String key) {
        return values.containsKey(key) ? String.valueOf(values.get(key)) : "";
    }

    /**
     * Only "true" (in any case) is true here; Firebase also accepts "1", "yes" or "on".
     */
    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
