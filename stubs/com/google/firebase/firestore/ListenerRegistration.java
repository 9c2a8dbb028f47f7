// Stand-in for Firebase Cloud Firestore's handle on a snapshot listener; see README.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
