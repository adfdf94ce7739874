/*
 * Builds its list in code. It refreshes the stored app list, parses the app_list lines (package,
 * tab, label) into two arrays that share indexes, and checks each row whose package is in
 * locked_apps. Each tap writes the whole set back at once, so there is no save step and leaving
 * the screen loses nothing.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;
import com.dorvarex.door.lock.screen.free.service.LoadAppListService;

import java.util.HashSet;
import java.util.Set;

/** Picks the apps to lock: the installed apps with a checkbox each; the checked ones are SpUtil "locked_apps". */
public class DoorAppLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window.
        setTheme(android.R.style.Theme_Material_Light); // the app's theme has no title bar
        super.onCreate(savedInstanceState);
        setTitle(R.string.applock_select_apps);
        LoadAppListService.load(this); // apps installed since the boot-time load
        String list = SpUtil.getInstance().getString("app_list", "");
        // An empty string would split into one empty line with no tab, and parsing it would throw.
        // The check turns it into an empty list instead.
        String[] lines = list.isEmpty() ? new String[0] : list.split("\n");
        String[] apps = new String[lines.length], labels = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // Each line must contain a tab. The package is everything before the first tab and the
            // label is the rest, so "a.b\tNotes" gives "a.b" and "Notes".
            apps[i] = lines[i].substring(0, lines[i].indexOf('\t'));
            labels[i] = lines[i].substring(apps[i].length() + 1);
        }
        ListView view = new ListView(this);
        view.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        Set<String> locked = SpUtil.getInstance().getStringSet("locked_apps");
        // Row i, apps[i] and labels[i] all refer to the same app, so checks line up with packages.
        for (int i = 0; i < apps.length; i++) {
            view.setItemChecked(i, locked.contains(apps[i]));
        }
        view.setOnItemClickListener((parent, item, position, id) -> {
            // Starts from a copy of what is stored now rather than a set read earlier, then writes
            // the whole edited set back.
            Set<String> now = new HashSet<>(SpUtil.getInstance().getStringSet("locked_apps"));
            // In multiple-choice mode the ListView has already toggled the row before this
            // listener runs, so this reads the row's new state.
            if (view.isItemChecked(position)) {
                now.add(apps[position]);
            } else {
                now.remove(apps[position]);
            }
            SpUtil.getInstance().putStringSet("locked_apps", now);
        });
        setContentView(view);
    }
}
