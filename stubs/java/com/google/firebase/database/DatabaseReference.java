// Stands in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): reads and writes the tree in
// memory; listeners and completions are called on the main thread, as the real client does.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DatabaseReference {
    private final FirebaseDatabase db;
    final List<String> path;

    static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;
        Object last = new Object();

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        this(db, split(path));
    }

    private DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        return parts;
    }

    public DatabaseReference child(String pathString) {
        List<String> child = new ArrayList<>(path);
        child.addAll(split(pathString));
        return new DatabaseReference(db, child);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(path, listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(path, listener, true));
    }

    /**
     * Returns nothing, whereas the SDK's setValue returns a Task<Void> that completes once the
     * server accepts the write.
     */
    public void setValue(Object value) {
        synchronized (db) {
            write(resolve(value));
        }
        dispatch();
    }

    public void runTransaction(Transaction.Handler handler) {
        boolean committed;
        Object current;
        synchronized (db) {
            MutableData data = new MutableData(copy(read(db.root, path)));
            // doTransaction runs exactly once here, while the database lock is held; the SDK may
            // call it several times, retrying when the server's value changed in the meantime.
            Transaction.Result result = handler.doTransaction(data);
            committed = result.isSuccess();
            if (committed) write(resolve(data.value));
            current = copy(read(db.root, path));
        }
        DataSnapshot snapshot = new DataSnapshot(getKey(), current);
        db.main.post(() -> handler.onComplete(null, committed, snapshot));
        dispatch();
    }

    private void register(Registration registration) {
        synchronized (db) {
            db.registrations.add(registration);
        }
        dispatch();
    }

    /** Posts each listener whose value differs from the one it last saw (every new listener sees the first). */
    private void dispatch() {
        synchronized (db) {
            for (Registration r : new ArrayList<>(db.registrations)) {
                Object now = copy(read(db.root, r.path));
                if (Objects.equals(now, r.last)) continue;
                r.last = now;
                if (r.once) db.registrations.remove(r);
                DataSnapshot snapshot = new DataSnapshot(r.path.isEmpty() ? null : r.path.get(r.path.size() - 1), now);
                db.main.post(() -> r.listener.onDataChange(snapshot));
            }
        }
    }

    private Object resolve(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (ServerValue.TIMESTAMP.equals(map)) return db.serverTime();
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object v = resolve(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        // Other objects, such as app classes, are stored as they are; the SDK first turns a class
        // into a map of its bean properties.
        return value;
    }

    @SuppressWarnings("unchecked")
    private void write(Object value) {
        if (path.isEmpty()) {
            // Clearing the root also drops ".info", which the SDK keeps apart from the data as a
            // read-only path.
            db.root.clear();
            if (value instanceof Map) db.root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> node = db.root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last);
        else node.put(last, value);
    }

    static Object read(Map<String, Object> root, List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
