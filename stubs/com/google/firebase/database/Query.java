// Part of the small working replacement for the Firebase Realtime Database client: a query on the
// children of a location. orderByChild orders them by a child value (else they go by key), equalTo
// keeps those equal to a value, startAt and endAt are the inclusive ends of a range, and
// limitToFirst(n) keeps the first n.
// Listeners get the data after the call that adds them returns, on the main looper, unless
// removeEventListener has stopped them by then (wherever they were added).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Query {
    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String first, String second) {
            Integer firstNumber = asInteger(first);
            Integer secondNumber = asInteger(second);
            if (firstNumber != null && secondNumber != null) {
                return firstNumber.compareTo(secondNumber);
            }
            if (firstNumber != null || secondNumber != null) {
                return firstNumber != null ? -1 : 1;
            }
            return first.compareTo(second);
        }
    };

    /** Listeners added and not removed since. */
    private static final Set<Object> LISTENING = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    final String[] path;
    private String[] orderBy;
    private String start;
    private String end;
    private int limit;

    Query(String[] path) {
        this.path = path;
    }

    public Query orderByChild(String childPath) {
        Query query = copy();
        // Replaces any earlier ordering; the real client throws IllegalArgumentException on a
        // second orderBy call.
        query.orderBy = split(childPath);
        return query;
    }

    public Query equalTo(String value) {
        // Sets both ends even if one was set before; the real client throws when equalTo follows
        // startAt or endAt.
        return startAt(value).endAt(value);
    }

    public Query startAt(String value) {
        Query query = copy();
        query.start = value;
        return query;
    }

    public Query endAt(String value) {
        Query query = copy();
        query.end = value;
        return query;
    }

    public Query limitToFirst(int limit) {
        Query query = copy();
        // A limit of zero or less means no limit here, while the real client throws
        // IllegalArgumentException for it.
        query.limit = limit;
        return query;
    }

    /**
     * Only onChildAdded is ever called, for the children there at the time of the call; the real
     * client also reports later additions, changes, moves and removals.
     */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final List<Map.Entry<String, Object>> children = children(at(FirebaseDatabase.readTree(), path));
        LISTENING.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                String previous = null;
                for (Map.Entry<String, Object> child : children) {
                    if (!LISTENING.contains(listener)) {
                        return;
                    }
                    listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    /**
     * onDataChange comes once only; the real client calls it again each time the data changes.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object node = at(FirebaseDatabase.readTree(), path);
        if (node instanceof Map) {
            Map<String, Object> children = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children(node)) {
                children.put(child.getKey(), child.getValue());
            }
            node = children.isEmpty() ? null : children;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], node);
        LISTENING.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (LISTENING.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        LISTENING.remove(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }

    private List<Map.Entry<String, Object>> children(Object node) {
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (!(node instanceof Map)) {
            return children;
        }
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            Object value = orderValue(child);
            // With no orderByChild, start and end are compared with keys here; the real client
            // compares them with child priorities then.
            if ((start == null || compareValues(value, start) >= 0)
                    && (end == null || compareValues(value, end) <= 0)) {
                children.add(child);
            }
        }
        if (orderBy != null) {
            children.sort(new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> first, Map.Entry<String, Object> second) {
                    int byValue = compareValues(orderValue(first), orderValue(second));
                    return byValue != 0 ? byValue : KEY_ORDER.compare(first.getKey(), second.getKey());
                }
            });
        }
        return limit > 0 && children.size() > limit ? children.subList(0, limit) : children;
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        return orderBy == null ? child.getKey() : at(child.getValue(), orderBy);
    }

    /** Values order as null, booleans, numbers, strings, then nodes with children. */
    private static int compareValues(Object first, Object second) {
        int byType = Integer.compare(rank(first), rank(second));
        if (byType != 0 || first == null || first instanceof Map) {
            return byType;
        }
        if (first instanceof Number) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        return ((Comparable<Object>) first).compareTo(second);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    static Object at(Object node, String[] path) {
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    static String[] split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    static String[] concat(String[] first, String[] second) {
        String[] path = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, path, first.length, second.length);
        return path;
    }

    private static Integer asInteger(String key) {
        try {
            return key.matches("-?[0-9]+") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Query copy() {
        Query query = new Query(path);
        query.orderBy = orderBy;
        query.start = start;
        query.end = end;
        query.limit = limit;
        return query;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
