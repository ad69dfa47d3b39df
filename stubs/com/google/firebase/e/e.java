// Stand-in for the Firebase library version (the obfuscated LibraryVersion): a name and a version.
package com.google.firebase.e;

public final class e {
    private final String name;
    private final String version;

    public e(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String a() {
        return name;
    }

    public String b() {
        return version;
    }
}
