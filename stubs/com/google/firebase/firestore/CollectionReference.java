// Stand-in for Firebase Cloud Firestore's collection reference (in-memory store); see README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** Stores the model's fields as a new document with a new id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document(firestore.newId());
        firestore.write(document.getPath(), FirebaseFirestore.toData(data), true);
        return new Task<>(document, null);
    }
}
