// Stand-in for SafeDK's com.safedk.android.internal.DexBridge: notes the application it is told about.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    private static volatile Application application;

    private DexBridge() {}

    public static void appClassOnCreateBefore(Application app) { application = app; }
}
