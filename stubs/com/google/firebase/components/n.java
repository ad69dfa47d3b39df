// Stand-in for the Firebase component dependency (the obfuscated Dependency class): here only a
// dependency on the set of all components of one type.
package com.google.firebase.components;

public final class n {
    private final Class<?> type;

    private n(Class<?> type) {
        this.type = type;
    }

    public static n b(Class<?> type) {
        return new n(type);
    }

    public Class<?> type() {
        return type;
    }
}
