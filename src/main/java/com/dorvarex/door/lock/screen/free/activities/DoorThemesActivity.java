/*
 * GRID supplies the thumbnails that ThemeAdapter shows in three columns, and DOORS supplies the
 * full backgrounds; the two are paired by index. A tap at position i saves DOORS[i] as the session
 * THEME and i as "theme". ThemeAdapter reads "theme" to frame the chosen thumbnail, so both writes
 * belong together.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.door.lock.screen.free.R;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.Arrays;

import adapters.ThemeAdapter;
import session.SessionManager;

/**
 * The twelve doors (grid_img1..12); a tap sets its door (bg1..12) as the lock screen's background, as the main
 * version's Themes screen stores it (session THEME, and the grid's "theme" mark), and closes the picker.
 */
public class DoorThemesActivity extends AppCompatActivity {
    /**
     * Declared as boxed Integer because Arrays.asList needs objects to build the adapter's
     * ArrayList<Integer>.
     */
    private static final Integer[] GRID = {R.drawable.grid_img1, R.drawable.grid_img2, R.drawable.grid_img3,
            R.drawable.grid_img4, R.drawable.grid_img5, R.drawable.grid_img6, R.drawable.grid_img7,
            R.drawable.grid_img8, R.drawable.grid_img9, R.drawable.grid_img10, R.drawable.grid_img11,
            R.drawable.grid_img12};
    /**
     * DOORS must match GRID in length and order. For example, the fifth thumbnail (position 4)
     * selects bg5.
     */
    private static final int[] DOORS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        RecyclerView grid = findViewById(R.id.door_lock_theme_rv);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new ThemeAdapter(this, new ArrayList<>(Arrays.asList(GRID)), position -> {
            // The session stores the drawable resource id itself, not the index.
            new SessionManager(this).editor.putInt("THEME", DOORS[position]).commit();
            // The index is stored for ThemeAdapter, which frames the thumbnail at this position.
            PowerPreference.getDefaultFile().putInt("theme", position);
            Toast.makeText(this, R.string.door_theme_updated, Toast.LENGTH_SHORT).show();
            // The picker closes at once, so the new frame shows the next time it opens.
            finish();
        }));
        findViewById(R.id.back_from_themes).setOnClickListener(v -> finish());
    }
}
