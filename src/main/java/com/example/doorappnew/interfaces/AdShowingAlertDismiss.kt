/*
 * Callback fired when an ad-showing alert is dismissed.
 */
package com.example.doorappnew.interfaces

interface AdShowingAlertDismiss {

    fun onAdAlertDismissed()
}
