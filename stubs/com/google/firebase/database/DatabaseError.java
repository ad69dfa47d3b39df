// Part of the small working replacement for the Firebase Realtime Database client; this
// replacement never cancels a listener.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
