// Part of the small working replacement for the Firebase Realtime Database client: a() is told
// of each child a query yields, with the key of the child before it; b() and c() of changed and
// moved children.
package com.google.firebase.database;

public interface ChildEventListener {
    void a(DataSnapshot snapshot, String previousChildName);

    void b(DataSnapshot snapshot, String previousChildName);

    void c(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
