// Stand-in for Google Analytics com.google.android.gms.analytics.Tracker: keeps the hits it is sent (no collection server here).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sent = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        if (screenName == null) params.remove("&cd");
        else params.put("&cd", screenName);
    }

    /** Sends a hit: the tracker's own parameters (screen name) with the hit's. */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.put("&tid", trackingId);
        if (hit != null) all.putAll(hit);
        sent.add(all);
    }

    /** Stand-in hook for tests: the hits sent so far. */
    public List<Map<String, String>> getSentHits() {
        return sent;
    }
}
