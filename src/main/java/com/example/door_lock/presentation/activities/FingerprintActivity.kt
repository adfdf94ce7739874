/*
 * Shows the on/off setting for fingerprint unlock. onCreate builds the view binding by hand: it
 * inflates the layout, checks that each required child exists, and then stores the setting in
 * SessionManager. onResume matches the switch to the device's fingerprint state and shares the
 * static flags MainActivity.isStarted and MainActivity.isResumed with MainActivity. A device
 * without hardware, with no enrolled fingers or below API 23 gets the setting forced off. The back
 * button always opens MainActivity.
 */
package com.example.door_lock.presentation.activities

import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FingerprintBinding
import listeners.NavigationClickListener
import listeners.PinOptionClickListener
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.dorvarex.door.lock.screen.free.R
import session.SessionManager

class FingerprintActivity : AppCompatActivity() {
    lateinit var sessionManager: SessionManager
    lateinit var binding: FingerprintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.applyLanguage(this)
        val inflate = layoutInflater.inflate(R.layout.activity_fingerprint, null, false)
        // Holds the id of the view currently being looked up, so the exception below names the
        // first view that is missing.
        var i = R.id.backImg
        val backImg = AppConfig.findChildViewById(inflate, R.id.backImg) as ImageView?
        if (backImg != null) {
            i = R.id.fingerprintCard
            val fingerprintCard = AppConfig.findChildViewById(inflate, R.id.fingerprintCard) as ConstraintLayout?
            if (fingerprintCard != null) {
                i = R.id.fingerprintCardImg
                val fingerprintCardImg = AppConfig.findChildViewById(inflate, R.id.fingerprintCardImg) as ImageView?
                if (fingerprintCardImg != null) {
                    i = R.id.fingerprintCardSwitch
                    val fingerprintCardSwitch = AppConfig.findChildViewById(inflate, R.id.fingerprintCardSwitch) as Switch?
                    if (fingerprintCardSwitch != null) {
                        i = R.id.fingerprintTextView
                        val fingerprintTextView = AppConfig.findChildViewById(inflate, R.id.fingerprintTextView) as TextView?
                        if (fingerprintTextView != null) {
                            i = R.id.imageView2
                            // imageView2, title and topBar are only checked for presence and are
                            // not kept.
                            if (AppConfig.findChildViewById(inflate, R.id.imageView2) != null) {
                                i = R.id.lockBg
                                val lockBg = AppConfig.findChildViewById(inflate, R.id.lockBg) as ConstraintLayout?
                                if (lockBg != null) {
                                    val root = inflate as ConstraintLayout
                                    i = R.id.title
                                    if (AppConfig.findChildViewById(inflate, R.id.title) != null) {
                                        i = R.id.topBar
                                        if (AppConfig.findChildViewById(inflate, R.id.topBar) != null) {
                                            // The binding and sessionManager are set only on this
                                            // path, and onResume depends on both.
                                            binding = FingerprintBinding(root, backImg, fingerprintCard, fingerprintCardSwitch, root)
                                            setContentView(root)
                                            sessionManager = SessionManager(this)
                                            // On the first run no setting exists yet, so false is
                                            // stored; later launches then take the stored-value
                                            // branch.
                                            if (sessionManager.hasFingerprintSetting()) {
                                                binding.fingerprintSwitch.setChecked(sessionManager.isFingerprintOn())
                                            } else {
                                                binding.fingerprintSwitch.setChecked(false)
                                                sessionManager.setFingerprintOn(false)
                                            }
                                            binding.backImg.setOnClickListener(PinOptionClickListener(this, 1))
                                            binding.fingerprintCard.setOnClickListener(NavigationClickListener(this, 0))
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without topBar throws
        // with topBar's resource name in the message.
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i))
    }

    override fun onResume() {
        super.onResume()
        try {
            // FingerprintManager exists only from API 23, so older devices take the else branch at
            // the end.
            if (Build.VERSION.SDK_INT >= 23) {
                // "fingerprint" is the Context.FINGERPRINT_SERVICE name; a device without the
                // fingerprint feature has no such service.
                val fingerprintManager = getSystemService("fingerprint") as FingerprintManager?
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected) {
                    // Without hardware the card cannot be clicked and the setting is off.
                    sessionManager.setFingerprintOn(false)
                    binding.fingerprintCard.setEnabled(false)
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    // Hardware with no enrolled fingers sets isStarted, which keeps the switch
                    // from being forced on below.
                    MainActivity.isStarted = true
                    sessionManager.setFingerprintOn(false)
                } else {
                    MainActivity.isStarted = false
                }
                // The switch is forced on only with the hardware, isStarted false and
                // MainActivity.isResumed true. Otherwise it shows the stored value.
                if (fingerprintManager?.isHardwareDetected == true && !MainActivity.isStarted && MainActivity.isResumed) {
                    // Back from enrolling: turn it on once, so a later "off" is not undone on the next resume.
                    MainActivity.isResumed = false
                    sessionManager.setFingerprintOn(true)
                    binding.fingerprintSwitch.setChecked(true)
                    val snackbar = Snackbar.make(binding.lockBg, getString(R.string.fingerprint_lock_on), Snackbar.LENGTH_SHORT)
                    val view = snackbar.view
                    // If the snackbar view lacks FrameLayout params, this cast throws. The catch
                    // below then only prints the trace, so no snackbar appears, but the setting
                    // and switch have already been turned on.
                    val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                    // The height is in pixels, so its size on screen depends on the display
                    // density.
                    layoutParams.height = 180
                    view.layoutParams = layoutParams
                    snackbar.show()
                } else {
                    binding.fingerprintSwitch.setChecked(sessionManager.isFingerprintOn())
                }
            } else {
                // Below API 23 the setting is always forced off and the card is disabled.
                sessionManager.setFingerprintOn(false)
                binding.fingerprintCard.setEnabled(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Back always starts a fresh MainActivity and finishes this one, rather than returning to
        // the previous screen.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
