// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database), part of the
// in-memory database in FirebaseDatabase.java beside it: the real one is a Google-hosted server that this
// build and its tests cannot reach.
package com.google.firebase.database;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The value at one path when it was read: a map for an object node, a String, Long, Double or
 * Boolean for a leaf, or null when nothing is stored there.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Returns null for a missing node. An object node is rebuilt with the class's no-arg
     * constructor, then each public field whose name is a child of the node gets that child's
     * value; children without a field are skipped.
     */
    @Nullable
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(value, valueType));
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        // A stored value is returned unchanged for String or Boolean, so a Long read as String
        // fails with ClassCastException in getValue, where Firebase raises DatabaseException.
        if (type == Object.class || type == String.class || type == Boolean.class || type == boolean.class) {
            return value;
        }
        if (type == Long.class || type == long.class) {
            return ((Number) value).longValue();
        }
        if (type == Integer.class || type == int.class) {
            return ((Number) value).intValue();
        }
        if (type == Double.class || type == double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return ((Number) value).floatValue();
        }
        if (Map.class.isAssignableFrom(type)) {
            return FirebaseDatabase.toTree(value);
        }
        Map<String, Object> node = (Map<String, Object>) value;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            // Only public fields are filled, while Firebase's own mapper also uses setters and
            // getter-named properties.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && node.containsKey(field.getName())) {
                    field.set(object, convert(node.get(field.getName()), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot rebuild " + type.getName() + " from the database", e);
        }
    }
}
