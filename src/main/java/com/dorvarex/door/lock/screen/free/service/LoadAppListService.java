package com.dorvarex.door.lock.screen.free.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;

import java.util.List;

/** Loads the launchable apps into SpUtil "app_list", which DoorAppLockActivity lists. */
public class LoadAppListService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            load(this);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** Stores one "package\tlabel" line per launchable app but this one, sorted by label. */
    public static void load(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        apps.sort(new ResolveInfo.DisplayNameComparator(pm));
        StringBuilder list = new StringBuilder("\n");
        for (ResolveInfo app : apps) {
            String pkg = app.activityInfo.packageName;
            if (!pkg.equals(context.getPackageName()) && list.indexOf("\n" + pkg + "\t") < 0) {
                list.append(pkg).append('\t').append(app.loadLabel(pm)).append('\n');
            }
        }
        SpUtil.getInstance().putString("app_list", list.toString().trim());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
