// Stand-in for the Firebase Realtime Database's DataSnapshot: a read-only view of one node of the
// in-memory tree; see README.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A missing child (or any child of a non-Map) is a snapshot of nothing: value null, no children. */
    public DataSnapshot child(String path) {
        if (value instanceof Map) {
            // A path with slashes is one map key here, whereas the real snapshot walks nested
            // children.
            return new DataSnapshot(((Map<?, ?>) value).get(path));
        }
        return new DataSnapshot(null);
    }

    /** The children in the order the Map or List holds them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        } else if (value instanceof List) {
            for (Object child : (List<?>) value) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** Whole numbers come back as Long, as the real database stores them. */
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number && valueType == Long.class) {
            return valueType.cast(((Number) value).longValue());
        }
        return valueType.cast(value);
    }
}
