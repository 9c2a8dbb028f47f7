// Stand-in for Firebase Cloud Firestore's document reference (in-memory store); see README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** A snapshot of the document; for a missing document toObject gives null. */
    public Task<DocumentSnapshot> get() {
        return new Task<>(firestore.read(path), null);
    }

    /** Sets the given fields (field, value, field, value...); fails if the document is missing. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, FirebaseFirestore.copy(value));
        // An unpaired last argument is dropped here, whereas Firestore's update throws
        // IllegalArgumentException.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], FirebaseFirestore.copy(moreFieldsAndValues[i + 1]));
        }
        if (!firestore.write(path, fields, false)) {
            return new Task<>(null, new FirebaseFirestoreException("No document to update: " + path));
        }
        return new Task<>(null, null);
    }
}
