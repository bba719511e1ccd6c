// Stand-in for Firebase Analytics com.google.firebase.analytics.FirebaseAnalytics: keeps the events it is given.
package com.google.firebase.analytics;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Object app = ActivityThread.currentApplication();
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    /** One instance per application (a test's application starts with none logged). */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names and parameters are not checked here; Firebase Analytics drops events with invalid
        // names.
        events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** Stand-in hook for tests: the events logged so far. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }

    public static class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }
}
