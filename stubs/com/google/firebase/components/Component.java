// Stand-in for the Firebase component declaration: it keeps a component's dependencies and factory
// for whoever runs components.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    private final List<Dependency> dependencies;
    private final ComponentFactory<T> factory;

    private Component(List<Dependency> dependencies, ComponentFactory<T> factory) {
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    /**
     * Drops the type, which the real Component keeps as the interface it provides.
     */
    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>();
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * Builds even with no factory, where the real build() throws.
         */
        public Component<T> build() {
            return new Component<>(dependencies, factory);
        }
    }
}
