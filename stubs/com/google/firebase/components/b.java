// Stand-in for the Firebase component declaration (the obfuscated Component class): it keeps a
// component's dependencies and factory for whoever runs components.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b<T> {
    private final List<n> dependencies;
    private final ComponentFactory<T> factory;

    private b(List<n> dependencies, ComponentFactory<T> factory) {
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<>();
    }

    public List<n> dependencies() {
        return dependencies;
    }

    public ComponentFactory<T> factory() {
        return factory;
    }

    public static final class Builder<T> {
        private final List<n> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        public Builder<T> a(n dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> a(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public b<T> b() {
            return new b<>(dependencies, factory);
        }
    }
}
