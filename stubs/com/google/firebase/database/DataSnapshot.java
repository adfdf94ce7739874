// Stand-in for Firebase's com.google.firebase.database.DataSnapshot: the value at a path (Long for a whole
// number, Double, String, Boolean, Map, List, or null).
package com.google.firebase.database;

public final class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) { this.value = value; }

    public Object getValue() { return value; }
}
