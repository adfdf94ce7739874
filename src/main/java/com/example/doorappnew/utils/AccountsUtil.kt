/*
 * Finds the device's Google account whose name matches the email stored in a shared
 * SessionManager. isAccountSelected creates that SessionManager. getSelectedGoogleAccount and
 * setSelectedGoogleAccount then use it, so isAccountSelected must run first or the !! throws.
 */
package com.example.doorappnew.utils

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

class AccountsUtil {

    companion object {
        val ACCOUNT_TYPE_GOOGLE = "com.google"

        var sessionManager: SessionManager? = null


        private fun getAccount(context: Context, name: String): Account? {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            for (account in accountManager.getAccountsByType(ACCOUNT_TYPE_GOOGLE)) {
                // An account is returned only if its name exactly equals name. With no match, or
                // with no Google accounts on the device, the result is null.
                if (account.name == "" + name) {
                    return account
                }
            }
            return null
        }

        fun getSelectedGoogleAccount(context: Context): Account? {
            // This throws if sessionManager is still null or if no email has been stored.
            return getAccount(context, sessionManager!!.selectedEmail!!)
        }

        fun setSelectedGoogleAccount(context: Context?, accountName: String?) {
            sessionManager!!.selectedEmail = accountName
        }

        fun isAccountSelected(context: Context): Boolean {
            // Each call replaces the shared SessionManager with a new one for this context.
            sessionManager = SessionManager(context)
            return getSelectedGoogleAccount(context) != null
        }

        private fun AccountsUtil() {}
    }
}
