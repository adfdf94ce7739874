/*
 * Room entity for one saved wallpaper, a row in the wallpapers table keyed by its large image URL.
 */
package com.example.doorlock.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallpapers")
data class Wallpaper(
    @ColumnInfo(name = "category") val category: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "smallImageUrl") val smallImgURL: String,
    @PrimaryKey @ColumnInfo(name = "largeImageUrl") val largeImgURL: String
)
