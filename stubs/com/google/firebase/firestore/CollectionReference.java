// Stand-in for Firebase's com.google.firebase.firestore.CollectionReference: a query for every document of a
// collection.
package com.google.firebase.firestore;

import java.util.Collections;

public final class CollectionReference extends Query {
    CollectionReference(String collection) { super(collection, Collections.emptyList()); }
}
