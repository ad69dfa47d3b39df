// Stand-in for the Firebase platform registrar (obfuscated): one shared instance.
package com.google.firebase.e;

public final class d {
    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }
}
