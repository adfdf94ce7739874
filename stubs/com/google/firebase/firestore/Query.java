// Stand-in for Firebase's com.google.firebase.firestore.Query: the documents of a collection of the local
// JSON data (see firebase.LocalData) that pass every whereEqualTo filter (numbers compare by value). get() reads
// the file when called: a missing collection gives an empty result, an unreadable file or a collection that is
// not an array fails the task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import firebase.LocalData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    private final String collection;
    private final List<Object[]> filters;

    Query(String collection, List<Object[]> filters) {
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, value});
        return new Query(collection, more);
    }

    public Task<QuerySnapshot> get() {
        Object docs;
        try {
            docs = LocalData.read().get(collection);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        if (docs != null && !(docs instanceof List)) {
            return Tasks.forException(new IOException(collection + " is not an array of documents"));
        }
        List<QueryDocumentSnapshot> hits = new ArrayList<>();
        if (docs != null) {
            int n = 0;
            for (Object doc : (List<?>) docs) {
                n++;
                if (!(doc instanceof Map)) continue;
                Map<String, Object> data = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) doc).entrySet()) data.put((String) e.getKey(), e.getValue());
                // Unlike Firestore, the id comes from an "id" field, removed from the data;
                // lacking one it is the collection name plus the 1-based position, e.g. "users3".
                Object id = data.remove("id");
                if (matches(data)) hits.add(new QueryDocumentSnapshot(id != null ? id.toString() : collection + n, data));
            }
        }
        // The task is already complete, whereas Firestore's get() completes later.
        return Tasks.forResult(new QuerySnapshot(hits));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] f : filters) {
            Object have = data.get((String) f[0]), want = f[1];
            boolean same = have instanceof Number && want instanceof Number
                    ? ((Number) have).doubleValue() == ((Number) want).doubleValue()
                    : Objects.equals(have, want);
            if (!same) return false;
        }
        return true;
    }
}
