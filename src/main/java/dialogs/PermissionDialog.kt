/*
 * An AlertDialog that is fully built in init, with a title, a message and two buttons.
 * DashboardClickListenerB shows it when the overlay permission is missing.
 */
package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dorvarex.door.lock.screen.free.R

/** Explains why the lock screen needs to draw over other apps, and opens that setting. */
class PermissionDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setTitle(activity.getString(R.string.permission_required))
        setMessage(activity.getString(R.string.overlay_permission_message))
        // The "package:" URI opens this app's own overlay entry in Settings. No result comes back
        // here, so the permission is checked again on the next switch click.
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.allow)) { _, _ ->
            activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
        }
        // Cancel only dismisses; nothing is recorded.
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
    }
}
