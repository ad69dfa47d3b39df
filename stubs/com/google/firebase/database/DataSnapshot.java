// Part of the small working replacement for the Firebase Realtime Database client: the data at a
// location. getValue(Class) fills a new object's public fields from the node's children.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The plain value: a String, a number, a Boolean, or a Map of the children. */
    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        String[] segments = Query.split(path);
        return new DataSnapshot(segments[segments.length - 1], Query.at(value, segments));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /**
     * Sets only public fields, each with the value as read; the real client also uses setters and
     * converts numbers to the declared type, such as a Long into an int field.
     */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            return value == null ? null : type.cast(value);
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object child = ((Map<?, ?>) value).get(field.getName());
                if (child != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, field.getType() == String.class ? String.valueOf(child) : child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName() + " from " + key, e);
        }
    }
}
