/*
 * Answers yes-or-no questions about what the app may do on this device and shows long toasts.
 * Runtime permissions go through ContextCompat.checkSelfPermission. Overlay, write-settings and
 * notification-policy access each use their own Settings or NotificationManager query, and on API
 * levels below 23 (M) these are skipped and answered true. The class keeps no state, so any
 * instance gives the same answers for the same context.
 */
package com.example.doorappnew.utils

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat

class PermissionHelper {


    /**
     * Only PERMISSION_GRANTED counts; any other result, such as PERMISSION_DENIED, gives false.
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun canCleanCache(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.CLEAR_APP_CACHE)
    }

    /**
     * From API 23 on, this and isCanWritePremissionGranted both call Settings.System.canWrite, so
     * they always give the same answer.
     */
    fun canChangeSettings(context: Context?): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else true
    }


    fun canReadCallLog(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.READ_CALL_LOG)
    }

    fun canReadSms(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.READ_SMS)
    }

    fun canWriteStorage(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun canAccessCameraPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.CAMERA)
    }


    fun isNotificationPolicyAccessGranted(context: Context): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // This is reached only on API 23 or newer, where the isNotificationPolicyAccessGranted
            // query exists.
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.isNotificationPolicyAccessGranted
        } else {
            true
        }
    }

    fun isOverLayPermissionGranted(context: Context?): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }


    fun isCanWritePremissionGranted(context: Context?): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            true
        }
    }

    fun showToaster(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

}
