/*
 * Wraps TedPermission: the caller fills a Builder's listener, denied message and permissions, then
 * request() hands them over and starts the check. An unset listener is passed on as null.
 */
package permission

import android.app.Activity
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

/** Asks for runtime permissions; the message shows when they are refused. */
class PermissionHelper {
    class Builder(private val activity: Activity) {
        var listener: PermissionListener? = null
        var txtMessage: String = ""
        var permissions: Array<String> = emptyArray()

        fun request() {
            TedPermission.with(activity)
                .setPermissionListener(listener)
                .setDeniedMessage(txtMessage)
                .setPermissions(*permissions)
                .check()
        }
    }
}
