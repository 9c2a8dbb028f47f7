// Stand-in for Firebase Cloud Firestore's snapshot listener; see README.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
