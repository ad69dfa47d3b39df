/*
 * Builds one user-agent string from every LibraryVersion registered in the component container.
 * component() declares a set dependency on LibraryVersion, and its factory takes that set from the
 * container and passes it, with the registrar singleton, to the constructor. The constructor joins
 * the versions once into a String, so later changes to the set do not change the string.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    /**
     * Fixed at construction. The test reads this field by reflection under this exact name, so
     * renaming it breaks that test.
     */
    private final String userAgent;
    private final GlobalLibraryVersionRegistrar platform;

    DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar platform) {
        this.userAgent = toUserAgent(versions);
        this.platform = platform;
    }

    public static Component<UserAgentPublisher> component() {
        // Dependency.setOf must match the container.setOf call in the factory; without it the
        // container would not know to gather LibraryVersion entries for this component.
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class),
                        GlobalLibraryVersionRegistrar.getInstance())).build();
    }

    /**
     * Each entry becomes its library name, a slash and its version, in the set's iteration order,
     * with single spaces between entries and none trailing. Two entries give "a1/b1 a2/b2"; an
     * empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
        StringBuilder userAgent = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();

        while(iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            userAgent.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
            // This check comes after the append, so a space goes only between entries; one entry
            // gives "a1/b1" with nothing after it.
            if(iterator.hasNext()) {
                userAgent.append(' ');
            }
        }

        return userAgent.toString();
    }
}
