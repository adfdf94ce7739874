/*
 * Callback fired when a wallpaper download completes.
 */
package com.example.doorappnew.interfaces

interface WallpaperDownloadCompleteListener {

    fun onDownloadCompleted()
}
