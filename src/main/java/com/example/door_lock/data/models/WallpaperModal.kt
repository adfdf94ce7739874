/*
 * Describes a wallpaper category entry with its image resource, selection flag and URL.
 */
package com.example.door_lock.data.models

import androidx.annotation.Keep

@Keep
data class WallpaperModal(
    var cate_name: String,
    var cate_img: Int,
    var selected: Boolean,
    var url: String
)
