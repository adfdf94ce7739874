/*
 * Callback fired after a wallpaper status update.
 */
package com.example.doorappnew.interfaces

interface WallpaperUpdateStatusListener {


    fun onStatusUpdated()
}
