/*
 * Holds the wallpaper screen's views exactly as the caller passes them; there is no lookup or
 * check.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views of R.layout.activity_wallpaper_screen that WallpaperScreen keeps. */
public final class ActivityWallpaperScreenBinding {
    public final ConstraintLayout root;
    /**
     * The frame for the small native ad whose unit and network AppConfig names.
     */
    public final FrameLayout amNativeWallpaper;
    public final ImageView backImg;
    public final RecyclerView categoryRv;

    public ActivityWallpaperScreenBinding(ConstraintLayout root, FrameLayout amNativeWallpaper, ImageView backImg,
            RecyclerView categoryRv) {
        this.root = root;
        this.amNativeWallpaper = amNativeWallpaper;
        this.backImg = backImg;
        this.categoryRv = categoryRv;
    }
}
