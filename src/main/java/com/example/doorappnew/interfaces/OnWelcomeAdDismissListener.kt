/*
 * Callback fired when the welcome ad is dismissed.
 */
package com.example.doorappnew.interfaces

interface OnWelcomeAdDismissListener {

    fun onAdDismissed()
}
