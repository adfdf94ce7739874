// Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestore: collections of the local JSON data
// (see firebase.LocalData). No network.
package com.google.firebase.firestore;

public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private FirebaseFirestore() {}

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String name) { return new CollectionReference(name); }
}
