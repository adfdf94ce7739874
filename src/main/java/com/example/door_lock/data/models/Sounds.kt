/*
 * Holds one sound entry's title; Keep stops shrinking from removing or renaming it.
 */
package com.example.door_lock.data.models

import androidx.annotation.Keep

@Keep
data class Sounds(
    var title: String


)
