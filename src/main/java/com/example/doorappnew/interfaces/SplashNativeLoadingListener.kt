/*
 * Callback reporting splash native load status plus an image Int.
 */
package com.example.doorappnew.interfaces

interface SplashNativeLoadingListener {

    fun onSplashNativeLoaded(status: Boolean, image: Int)
}
