// Stands in for Firebase Realtime Database's ServerValue (see FirebaseDatabase): the placeholder a write replaces
// with the server's time.
package com.google.firebase.database;

import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Map.of(".sv", "timestamp");
}
