// Stand-in for the Firebase Realtime Database's FirebaseDatabase: one in-memory tree per process,
// with no server behind it; see README.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The root's value: null (empty) until set; Maps and Lists make the branches of the tree. */
    Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this);
    }
}
