// Stand-in for Firebase Performance com.google.firebase.perf.network.FirebasePerfUrlConnection: no traces are sent,
// so the connection is returned as it is, not wrapped.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
