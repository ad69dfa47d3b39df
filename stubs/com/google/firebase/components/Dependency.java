// Stand-in for the Firebase component dependency: here only a dependency on the set of all
// components of one type.
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    public static Dependency setOf(Class<?> type) {
        return new Dependency(type);
    }

    public Class<?> getInterface() {
        return type;
    }
}
