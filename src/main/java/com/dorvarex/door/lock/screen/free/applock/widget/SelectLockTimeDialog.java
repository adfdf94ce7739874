package com.dorvarex.door.lock.screen.free.applock.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvarex.door.lock.screen.free.applock.bean.LockAutoTime;

/**
 * Lists the lock times; a pick is sent as the broadcast "on_item_click_action" with the extra "info"
 * (a {@link LockAutoTime}) to the app-lock page, which stores it and closes the dialog.
 */
public class SelectLockTimeDialog extends Dialog {
    private static final LockAutoTime[] TIMES = {new LockAutoTime("0 sec", 0), new LockAutoTime("15 sec", 15000),
            new LockAutoTime("30 sec", 30000), new LockAutoTime("1 min", 60000), new LockAutoTime("5 min", 300000)};

    public SelectLockTimeDialog(Context context, String title) {
        super(context);
        setTitle(title);
        ListView list = new ListView(context);
        String[] titles = new String[TIMES.length];
        for (int i = 0; i < TIMES.length; i++) {
            titles[i] = TIMES[i].getTitle();
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> getContext().sendBroadcast(
                new Intent("on_item_click_action").setPackage(getContext().getPackageName()).putExtra("info", TIMES[position])));
        setContentView(list);
    }
}
