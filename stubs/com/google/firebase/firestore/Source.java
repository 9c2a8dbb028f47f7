// Stand-in for Firebase Cloud Firestore's read source (the in-memory store has only one); see README.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT
}
