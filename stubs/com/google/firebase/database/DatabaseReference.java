// Stand-in for Firebase's com.google.firebase.database.DatabaseReference: one read of its path in the local
// JSON data (see firebase.LocalData), reported on the main looper: onDataChange with the value there (null if
// the path is absent), or onCancelled if the data file can't be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import firebase.LocalData;

import java.io.IOException;
import java.util.Map;

public final class DatabaseReference {
    private final String path;

    DatabaseReference(String path) { this.path = path; }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Object node;
        try {
            // Reads the local data file on each call instead of the Realtime Database server.
            node = LocalData.read();
        } catch (IOException e) {
            DatabaseError error = new DatabaseError(e.getMessage());
            main.post(() -> listener.onCancelled(error));
            return;
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        main.post(() -> listener.onDataChange(snapshot));
    }
}
