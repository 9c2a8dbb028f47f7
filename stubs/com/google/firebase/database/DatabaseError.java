// Stand-in for the Firebase Realtime Database's DatabaseError. The in-memory tree never fails a
// read, so nothing here makes one; see README.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
