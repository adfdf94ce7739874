/*
 * Wraps the deprecated FingerprintManager. startListening hides the fingerprint views when there
 * is no sensor or no enrolled finger; otherwise it starts one authentication with this object as
 * the system callback. Each system result is then passed on as one FingerprintCallback method.
 */
package fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal

/** Listens to the fingerprint sensor and tells the lock screen what happened. */
@Suppress("DEPRECATION")
class FingerprintHelper(context: Context, private val callback: FingerprintCallback) : FingerprintManager.AuthenticationCallback() {
    /**
     * The nullable cast turns a missing service into null, which startListening treats like
     * missing hardware.
     */
    private val manager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?

    fun startListening() {
        if (manager == null || !manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
            callback.hideFingerprintViews()
            return
        }
        // No crypto object and flags 0; with a null handler, the results arrive on the main
        // thread.
        manager.authenticate(null, CancellationSignal(), 0, this, null)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) = callback.showSuccessAnimation()

    /**
     * A wrong finger is not an error to the system: scanning goes on, and the callback gets
     * NOT_RECOGNIZED.
     */
    override fun onAuthenticationFailed() = callback.onFingerprintError(NOT_RECOGNIZED)

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        when (errorCode) {
            // Both cancel codes share one reaction, lockout gets its own, and every other error
            // code hides the views.
            FingerprintManager.FINGERPRINT_ERROR_CANCELED, FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED -> callback.hideFingerprintViewsOnCancel()
            FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> callback.hideFingerprintViewsOnReset()
            else -> callback.hideFingerprintViews()
        }
    }

    companion object {
        /** The lock screen's code for a finger that was read but not recognised. */
        const val NOT_RECOGNIZED = 456
    }
}
