/*
 * Unit tests that run without Android. The first test builds the publisher component, checks its
 * first declared dependency, then runs its factory against an inline ComponentContainer and reads
 * the private userAgent field by reflection. The second test checks that equals, hashCode and
 * toString depend on the token alone.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.internal.InternalTokenResult;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseInternalsTest {
    @Test
    public void publisherComponentNeedsTheVersionsAndJoinsThemIntoTheUserAgent() throws Exception {
        Component<UserAgentPublisher> component = DefaultUserAgentPublisher.component();
        // Only the first dependency is checked. It must be the LibraryVersion set that the factory
        // asks for.
        assertEquals(LibraryVersion.class, component.getDependencies().get(0).getInterface());
        // LinkedHashSet keeps insertion order, so the joined string has a fixed order: fire-core
        // first, then fire-db.
        final Set<LibraryVersion> versions = new LinkedHashSet<>();
        versions.add(new LibraryVersion("fire-core", "16.0.1"));
        versions.add(new LibraryVersion("fire-db", "16.0.3"));
        UserAgentPublisher publisher = component.getFactory().create(new ComponentContainer() {
            @Override
            public <T> Set<T> setOf(Class<T> type) {
                // Any other type gets an empty set. The unchecked cast is needed because the
                // method is generic in T.
                return type == LibraryVersion.class ? (Set<T>) versions : Collections.<T>emptySet();
            }
        });
        // The publisher has no getter for its string, so the test opens the private field.
        // Renaming userAgent makes getDeclaredField throw.
        Field userAgent = DefaultUserAgentPublisher.class.getDeclaredField("userAgent");
        userAgent.setAccessible(true);
        assertEquals("fire-core/16.0.1 fire-db/16.0.3", userAgent.get(publisher));
    }

    @Test
    public void tokenEqualityHashAndTextFollowTheTokenOnly() {
        assertEquals(new InternalTokenResult("t1"), new InternalTokenResult("t1"));
        assertEquals(new InternalTokenResult("t1").hashCode(), new InternalTokenResult("t1").hashCode());
        assertNotEquals(new InternalTokenResult("t1"), new InternalTokenResult("t2"));
        assertEquals(new InternalTokenResult(null), new InternalTokenResult(null));
        // A bare String with the same text is not equal, because equals accepts only an
        // InternalTokenResult.
        assertNotEquals(new InternalTokenResult("t1"), "t1");
        assertTrue(new InternalTokenResult("t1").toString().contains("token=t1"));
    }
}
