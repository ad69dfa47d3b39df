package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.d.c;
import com.google.firebase.e.b;
import com.google.firebase.e.e;
import com.google.firebase.e.g;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseInternalsTest {
    @Test
    public void publisherComponentNeedsTheVersionsAndJoinsThemIntoTheUserAgent() throws Exception {
        com.google.firebase.components.b<g> component = b.a();
        assertEquals(e.class, component.dependencies().get(0).type());
        final Set<e> versions = new LinkedHashSet<>();
        versions.add(new e("fire-core", "16.0.1"));
        versions.add(new e("fire-db", "16.0.3"));
        g publisher = component.factory().create(new ComponentContainer() {
            @Override
            public <T> Set<T> b(Class<T> type) {
                return type == e.class ? (Set<T>) versions : Collections.<T>emptySet();
            }
        });
        Field userAgent = b.class.getDeclaredField("a");
        userAgent.setAccessible(true);
        assertEquals("fire-core/16.0.1 fire-db/16.0.3", userAgent.get(publisher));
    }

    @Test
    public void tokenEqualityHashAndTextFollowTheTokenOnly() {
        assertEquals(new c("t1"), new c("t1"));
        assertEquals(new c("t1").hashCode(), new c("t1").hashCode());
        assertNotEquals(new c("t1"), new c("t2"));
        assertEquals(new c(null), new c(null));
        assertNotEquals(new c("t1"), "t1");
        assertTrue(new c("t1").toString().contains("token=t1"));
    }
}
