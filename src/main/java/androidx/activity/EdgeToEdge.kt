package androidx.activity

import android.graphics.Color
import androidx.core.view.WindowCompat

/** Lays the activity out under transparent system bars. */
fun ComponentActivity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
