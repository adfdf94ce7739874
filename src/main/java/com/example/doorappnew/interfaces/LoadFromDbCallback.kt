/*
 * Callback for a database wallpaper load's success or failure.
 */
package com.example.doorappnew.interfaces

import com.example.doorlock.db.Wallpaper

interface LoadFromDbCallback {

    fun onLoaded(wallpapers: List<Wallpaper>)

    fun onFaildToLoad()
}
