// Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase: references into the local JSON data
// (see firebase.LocalData). No network.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** path: keys separated by "/", from the top of the data. */
    public DatabaseReference getReference(String path) { return new DatabaseReference(path); }
}
