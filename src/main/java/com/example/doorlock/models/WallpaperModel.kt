/*
 * Plain holder for a wallpaper's category, description and two image URLs, all non-null.
 */
package com.example.doorlock.models

class WallpaperModel(
    val category: String,
    val description: String,
    val smallImgURL: String,
    val largeImgURL: String) {
}
