/*
 * Plain process-wide fields that screens read and write directly, with no locking; the wallpaper
 * listener sets its flag from the main thread.
 */
package state

/** State shared by the screens while the app runs. */
object AppState {
    /** True while a full-screen ad is up. */
    var isShowingAd = false
    /** The loaded resume (app-open) ad and when it was loaded (ms). */
    var resumeAd: Any? = null
    var loadTime = 0L
    var counter = 0
    /** A wallpaper was set from the slider in this run. */
    var isWallApplied = false
    /** The wallpaper the slider opens at; -1 for none. */
    var selectedIndex = -1
}
