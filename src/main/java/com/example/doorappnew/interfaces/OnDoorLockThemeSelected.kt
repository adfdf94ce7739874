/*
 * Callback passing the chosen door-lock theme as an Int.
 */
package com.example.doorappnew.interfaces

interface OnDoorLockThemeSelected {

    fun onThemeSelected(theme: Int)
}
