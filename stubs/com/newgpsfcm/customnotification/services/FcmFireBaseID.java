// Stand-in for the FCM helper com.newgpsfcm.customnotification.services.FcmFireBaseID: no network. The
// token is a random local id made once per process; subscribing logs the topic (the app's package name
// when a context is known, else "all").
package com.newgpsfcm.customnotification.services;

import android.content.Context;
import android.util.Log;

import com.preference.provider.PreferenceProvider;

import java.util.UUID;

public final class FcmFireBaseID {
    private static final String TAG = "FcmFireBaseID";
    private static String token;

    private FcmFireBaseID() {}

    public static synchronized String getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        Log.d(TAG, "local token " + token);
        return token;
    }

    public static void subscribeToTopic() {
        Context context = PreferenceProvider.context;
        String topic = context != null ? context.getPackageName() : "all";
        Log.d(TAG, "subscribed to topic " + topic);
    }
}
