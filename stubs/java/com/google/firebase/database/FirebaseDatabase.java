// Stands in for Firebase Realtime Database (com.google.firebase:firebase-database), a server: a working tree held
// in memory for this process, with child paths, value listeners, transactions and server timestamps.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The whole tree: nested maps, leaves are Long, Double, Boolean or String. */
    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference.Registration> registrations = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());
    private final Application app = ActivityThread.currentApplication();

    private FirebaseDatabase() {
        // The server's clock less this device's, as the real client reports it.
        root.put(".info", new LinkedHashMap<>(Map.of("serverTimeOffset", 0L)));
    }

    public static synchronized FirebaseDatabase getInstance() {
        // One tree per run of the app (a test starts a new Application, so each test meets a fresh server).
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    long serverTime() {
        Object offset = DatabaseReference.read(root, List.of(".info", "serverTimeOffset"));
        return System.currentTimeMillis() + (offset instanceof Number ? ((Number) offset).longValue() : 0L);
    }
}
