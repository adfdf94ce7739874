// Stand-in for AndroidX Activity 1.8's enableEdgeToEdge(): the Activity 1.2.4 that Debian's aapt can link lacks it.
package androidx.activity

import android.graphics.Color
import androidx.core.view.WindowCompat

/** Lays the activity out under transparent system bars. */
fun ComponentActivity.enableEdgeToEdge() {
    // Bar icon colours are left alone here, unlike AndroidX, which picks light or dark icons by
    // night mode.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
