/*
 * Callback reporting the position of a clicked image.
 */
package com.example.doorappnew.interfaces

interface ImageClickListener {

    fun onImageClickListener(position: Int)
}
