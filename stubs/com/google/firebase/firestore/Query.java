// Stand-in for Firebase Cloud Firestore's query (in-memory store); see README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A collection's documents sorted by the orderBy fields in turn, then by document id (in the last
 * field's direction). A document without an orderBy field is left out, as in Firestore.
 * startAfter/endBefore cut at a snapshot's place in that order. Each call returns a new query.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private long limit = -1;
    private DocumentSnapshot startAfter;
    private DocumentSnapshot endBefore;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.orderFields.addAll(orderFields);
        query.orderDirections.addAll(orderDirections);
        query.limit = limit;
        query.startAfter = startAfter;
        query.endBefore = endBefore;
        return query;
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderFields.add(field);
        query.orderDirections.add(direction);
        return query;
    }

    /**
     * Unlike Firestore, which rejects a limit that is not positive, this stub accepts any value:
     * zero gives no documents and a negative one means no limit.
     */
    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        Query query = copy();
        query.endBefore = snapshot;
        return query;
    }

    /**
     * The source is ignored, and the result is read straight from the in-memory store.
     */
    public Task<QuerySnapshot> get(Source source) {
        return new Task<>(new QuerySnapshot(run()), null);
    }

    /** Calls the listener now and again after every write to this query's collection. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> documents = firestore.documentsIn(path);
        for (Iterator<DocumentSnapshot> it = documents.iterator(); it.hasNext(); ) {
            if (!it.next().data.keySet().containsAll(orderFields)) {
                it.remove();
            }
        }
        Collections.sort(documents, this::compare);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            if ((startAfter == null || compare(document, startAfter) > 0)
                    && (endBefore == null || compare(document, endBefore) < 0)
                    && (limit < 0 || result.size() < limit)) {
                result.add(document);
            }
        }
        return result;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (int i = 0; i < orderFields.size(); i++) {
            last = orderDirections.get(i);
            int c = compareValues(a.data.get(orderFields.get(i)), b.data.get(orderFields.get(i)));
            if (c != 0) {
                return last == Direction.DESCENDING ? -c : c;
            }
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.DESCENDING ? -c : c;
    }

    /** Firestore's order of types: null, booleans, numbers, dates, strings; others tie. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null) {
            return rank;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Date) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
