/*
 * The events FingerprintHelper reports: a match, an unrecognised finger, and the ways the sensor
 * stops.
 */
package fingerprint

interface FingerprintCallback {
    fun onFingerprintError(errorCode: Int)
    fun hideFingerprintViews()
    fun showSuccessAnimation()
    fun hideFingerprintViewsOnReset()
    fun hideFingerprintViewsOnCancel()
}
