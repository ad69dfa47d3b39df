// Part of the small working replacement for the Firebase Realtime Database client: a location.
package com.google.firebase.database;

public final class DatabaseReference extends Query {
    DatabaseReference(String[] path) {
        super(path);
    }

    /** A path may hold slashes; empty segments, as from a trailing slash, are dropped. */
    public DatabaseReference child(String path) {
        // The path is not checked; the real child() throws on segments with invalid characters.
        return new DatabaseReference(concat(this.path, split(path)));
    }

    /** Every listener reads the whole file anew, so each location is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
