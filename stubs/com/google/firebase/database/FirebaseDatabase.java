// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database). The real one
// is a Google-hosted server reached with the app's project keys, which this build and its tests do not
// have, so this one keeps the JSON-like tree in memory for the life of the process and answers listeners
// from it on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The single in-memory tree shared by every reference. Nodes are maps keyed by child name; an
 * empty node is removed, as on the real server.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private Object tree;

    private FirebaseDatabase() {
    }

    @NonNull
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * Empties the tree, so each test starts as a fresh process would.
     */
    public static synchronized void reset() {
        instance.tree = null;
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, path);
    }

    void write(List<String> path, Object value) {
        synchronized (FirebaseDatabase.class) {
            tree = put(tree, path, 0, toTree(value));
        }
    }

    /**
     * Posts onDataChange to the main thread; the value is read when the call runs.
     */
    void deliver(List<String> path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read(path))));
    }

    private Object read(List<String> path) {
        synchronized (FirebaseDatabase.class) {
            Object node = tree;
            for (String segment : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(segment);
            }
            return toTree(node);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * Copies a value into tree form: String and Boolean as they are, whole numbers as Long, other
     * numbers as Double, a map or an object's public instance fields as a new node without null or
     * empty children. An empty node becomes null.
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        Object child = toTree(field.get(value));
                        if (child != null) {
                            node.put(field.getName(), child);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot store " + value.getClass().getName() + " in the database", e);
            }
        }
        return node.isEmpty() ? null : node;
    }
}
