/*
 * TedPermission listener that only logs the outcome under the "DoorLock" tag, so neither answer
 * changes what the caller does next; the denied list is printed as given.
 */
package listeners

import android.util.Log
import com.gun0912.tedpermission.PermissionListener

/** The lock's notification permission: granted or not, password setup goes on. */
class NotificationPermissionListener : PermissionListener {
    override fun onPermissionGranted() {
        Log.i("DoorLock", "notification permission granted")
    }

    override fun onPermissionDenied(deniedPermissions: List<String>) {
        Log.i("DoorLock", "notification permission denied: $deniedPermissions")
    }
}
