/*
 * Callback delivering loaded wallpapers, and the list may be null.
 */
package com.example.doorappnew.interfaces

import com.example.doorlock.db.Wallpaper

interface WallpapersLoaded {

    fun onWallpapersLoaded(wallpapers: ArrayList<Wallpaper>?)
}
