// Stand-in for Firebase's com.google.firebase.firestore.QuerySnapshot: the documents a query found, in file
// order; iterable.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) { this.documents = Collections.unmodifiableList(documents); }

    public List<QueryDocumentSnapshot> getDocuments() { return documents; }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() { return documents.iterator(); }
}
