package com.google.firebase.e;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b implements g {
    private final String a;
    private final d b_3;

    b(Set<e> versions, d platform) {
        this.a = a(versions);
        this.b_3 = platform;
    }

    public static com.google.firebase.components.b<g> a() {
        return com.google.firebase.components.b.a(g.class).a(n.b(e.class))
                .a(container -> new b(container.b(e.class), d.a())).b();
    }

    /**
     * Each entry becomes its a() value, a slash and its b() value, in the set's iteration order,
     * with single spaces between entries and none trailing. Two entries give "a1/b1 a2/b2"; an
     * empty set gives "".
     */
    private static String a(Set<e> libraryVersions) {
        StringBuilder userAgent = new StringBuilder();
        Iterator<e> iterator = libraryVersions.iterator();

        while(iterator.hasNext()) {
            e libraryVersion = iterator.next();
            userAgent.append(libraryVersion.a()).append('/').append(libraryVersion.b());
            if(iterator.hasNext()) {
                userAgent.append(' ');
            }
        }

        return userAgent.toString();
    }
}
