// Stand-in for Firebase Remote Config (firebase-config, not served) com.google.firebase.remoteconfig.FirebaseRemoteConfig.
// There is no Remote Config server here: a fetch fails, nothing is ever activated, and every getter answers the
// defaults the app set (else the SDK's static defaults: "", false). Values live as long as the application.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Object app = ActivityThread.currentApplication();
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are kept but never read, since every fetch fails at once; the SDK uses the
        // minimum fetch interval to throttle fetches.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Values are kept as strings, as the SDK keeps them, and converted by the getters. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                Object v = e.getValue();
                this.defaults.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v) : String.valueOf(v));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new FirebaseRemoteConfigException("No Remote Config server is reachable."));
    }

    public String getString(String key) {
        synchronized (defaults) {
            String v = defaults.get(key);
            return v != null ? v : "";
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }
}
