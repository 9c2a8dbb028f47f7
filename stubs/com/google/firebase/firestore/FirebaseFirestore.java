// Stand-in for Firebase Cloud Firestore: a working in-memory store for this process; see README.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds every document by its path ("deck_library/abc", "deck_library/abc/comments/xyz") and the
 * live query listeners. Reads may come from Paging's background thread, so the store is locked.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Map.Entry<Query, EventListener<QuerySnapshot>>> listeners = new ArrayList<>();
    private final Random random = new Random();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /** A new 20-character document id, as Firestore makes for add(). */
    synchronized String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(new DocumentReference(this, path),
                data == null ? null : new LinkedHashMap<>(data));
    }

    /** Snapshots of the documents directly inside a collection, in the order they were added. */
    synchronized List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.substring(0, path.lastIndexOf('/')).equals(collectionPath)) {
                result.add(new DocumentSnapshot(new DocumentReference(this, path), new LinkedHashMap<>(entry.getValue())));
            }
        }
        return result;
    }

    /**
     * Puts the fields into the document, creating it only when create is set; false when the
     * document is missing and may not be created. Listeners on its collection are told after.
     */
    boolean write(String path, Map<String, Object> fields, boolean create) {
        synchronized (this) {
            Map<String, Object> data = documents.get(path);
            if (data == null) {
                if (!create) {
                    return false;
                }
                data = new LinkedHashMap<>();
                documents.put(path, data);
            }
            data.putAll(fields);
        }
        String collectionPath = path.substring(0, path.lastIndexOf('/'));
        for (Map.Entry<Query, EventListener<QuerySnapshot>> entry : listenersCopy()) {
            if (entry.getKey().path.equals(collectionPath)) {
                // Listeners run on the writing thread before write returns, unlike Firestore,
                // which delivers snapshots asynchronously on the main thread.
                entry.getValue().onEvent(new QuerySnapshot(entry.getKey().run()), null);
            }
        }
        return true;
    }

    /** Registers the listener and gives it the query's current result at once. */
    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        final Map.Entry<Query, EventListener<QuerySnapshot>> entry = new AbstractMap.SimpleEntry<>(query, listener);
        synchronized (this) {
            listeners.add(entry);
        }
        // The first snapshot arrives before listen returns, whereas Firestore delivers it later,
        // asynchronously.
        listener.onEvent(new QuerySnapshot(query.run()), null);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (FirebaseFirestore.this) {
                    listeners.remove(entry);
                }
            }
        };
    }

    private synchronized List<Map.Entry<Query, EventListener<QuerySnapshot>>> listenersCopy() {
        return new ArrayList<>(listeners);
    }

    /** A model object's fields by name; a null @ServerTimestamp field gets the current date. */
    static Map<String, Object> toData(Object model) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Class<?> c = model.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(model);
                    if (value == null && field.isAnnotationPresent(ServerTimestamp.class)) {
                        // Takes this device's clock, unlike Firestore, where the server sets the
                        // time.
                        value = new Date();
                    }
                    fields.put(field.getName(), copy(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return fields;
    }

    /** Lists are stored as copies, so later changes by the caller do not reach the store. */
    static Object copy(Object value) {
        return value instanceof List ? new ArrayList<>((List<?>) value) : value;
    }
}
