// Stand-in for Fabric Answers com.crashlytics.android.answers.SearchEvent.
package com.crashlytics.android.answers;

public class SearchEvent {
    String query;

    public SearchEvent putQuery(String query) {
        this.query = query;
        return this;
    }
}
