// Stand-in for the Firebase component container handed to a component's factory.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    /** The set of all components of the given type. */
    <T> Set<T> setOf(Class<T> type);
}
