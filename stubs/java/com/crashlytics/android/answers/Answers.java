// Stand-in for Fabric Answers com.crashlytics.android.answers.Answers: events go to the log (no server here).
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logSearch(SearchEvent event) {
        Log.i("Answers", "search: " + event.query);
    }
}
