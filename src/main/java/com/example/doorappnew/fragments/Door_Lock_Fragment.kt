/*
 * Builds the lock-settings screen. It copies stored lock, fingerprint and account choices from
 * SessionManager onto switches and rows, and turns taps into launches of the password, theme and
 * sound activities, some of them routed through an InnerAds interstitial. onCreateView inflates
 * the layout into mView, and onViewCreated wires the top rows through setListeners before setViews
 * restores switch state, shows a pending one-shot snackbar and attaches the lock listeners.
 * Account selection starts in gettingEmailList with request code 0 and returns in
 * onActivityResult, which stores the name or asks again. onResume re-reads fingerprint hardware
 * and enrollment each time, and finishes a fingerprint enable that was sent to system settings,
 * using the notRegistered and startSettingAct fields.
 */
package com.example.doorappnew.fragments

import android.accounts.AccountManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.example.doorappnew.R
import com.example.doorappnew.activities.DisablePasswordActivity
import com.example.doorappnew.activities.SetPasswordActivity
import com.example.doorappnew.activities.SoundListActivity
import com.example.doorappnew.activities.Themes
import com.example.doorappnew.utils.AccountsUtil
import com.example.doorappnew.utils.SessionManager
import com.example.doorappnew.utils.Tools
import com.example.translator.ads_services.InnerAds
import com.google.android.gms.common.AccountPicker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

class Door_Lock_Fragment : Fragment() {
    /**
     * Root view set in onCreateView. onResume, onActivityResult and showSupportUsDialog read it
     * through this field, so they must run only after the view exists, or the lateinit access
     * throws.
     */
    lateinit var mView: View
    /**
     * Replaced with a fresh SessionManager in onCreate and again in each onResume. The listeners
     * built in setViews capture their own local instance instead.
     */
    lateinit var sessionManager: SessionManager
    /**
     * True when a fingerprint sensor exists but nothing is enrolled. It is set only in onResume,
     * and the fingerprint switch and row read it to choose between enabling directly and opening
     * system settings.
     */
    var notRegistered = false
    /**
     * Set when the user is sent to system settings to enroll a fingerprint. onResume clears it and
     * turns fingerprint on once an enrollment is found; until then it stays set for later resumes.
     */
    var startSettingAct = false
    var mBottomSheetDialog: BottomSheetDialog? = null


    companion object {
        fun newInstance(): Door_Lock_Fragment {
            return Door_Lock_Fragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = LayoutInflater.from(activity!!).inflate(R.layout.lock_fragment, container, false)

        return mView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The theme and email rows get their listeners first; setViews then fills in the stored
        // state and attaches the remaining listeners.
        setListeners(mView)
        setViews(mView)
    }

    fun setListeners(view: View) {
        view.findViewById<TextView>(R.id.select_theme).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // adCount is shared by the theme and sound rows, so every second tap among them
                // goes through the interstitial. From -1, one tap makes 0 and opens the screen
                // directly; the next makes 1, hands the target intent to InnerAds and resets the
                // counter to -1.
                ++adCount
                if (adCount == 1) {
                    adCount = -1
                    InnerAds.getInstance().showAdmobInnerInterstitial(
                        requireActivity(),
                        requireContext(),
                        Intent(activity!!, Themes::class.java)
                    )
                } else {
                    startActivity(Intent(activity!!, Themes::class.java))
                }

            }

        })
        // The icon beside the theme row uses the same counter and the same branch as the row
        // itself.
        view.findViewById<ImageButton>(R.id.select_theme_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ++adCount
                if (adCount == 1) {
                    adCount = -1
                    InnerAds.getInstance().showAdmobInnerInterstitial(
                        requireActivity(),
                        requireContext(),
                        Intent(activity!!, Themes::class.java)
                    )
                } else {
                    startActivity(Intent(activity!!, Themes::class.java))
                }

            }

        })
        // Both the email row and its icon open the account picker again, even when an account is
        // already stored.
        view.findViewById<TextView>(R.id.select_email).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                gettingEmailList()
            }

        })
        view.findViewById<ImageButton>(R.id.select_email_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                gettingEmailList()
            }

        })
    }

    /**
     * Starts at -1 so the first counted tap after creation opens its screen without an ad.
     */
    private var adCount : Int = -1;
    private fun setViews(view: View) {

        // Native ad loading starts each time the view is built, with three containers from the
        // layout passed to InnerAds.
        InnerAds.getInstance().loadAdmobNative(
            requireContext(),
            view.findViewById(R.id.am_native_db),
            view.findViewById(R.id.fb_native_db),
            view.findViewById(R.id.dummy_db)
        )
        val tools = Tools()
        // This local SessionManager shadows the field, and every listener below captures it rather
        // than the instance that onResume replaces.
        val sessionManager = SessionManager(activity!!)
        // Until an account has been chosen once, the picker opens as soon as the screen is built.
        // onActivityResult sets emailCheck after a successful pick.
        if (!sessionManager.emailCheck) {
            gettingEmailList()
        } else {
            view.findViewById<TextView>(R.id.selected_email).setText(sessionManager.selectedEmail)
        }


        // The switch states are assigned before any change listener is attached below, so these
        // assignments don't start the enable or disable flows.
        view.findViewById<SwitchCompat>(R.id.pin_switch).isChecked = sessionManager.lockStatus

        // Fingerprint may be on only while the app lock is on. With the lock off, the stored flag
        // is cleared as well as the switch.
        if (sessionManager.lockStatus) {
            view.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked =
                sessionManager.fingerprintStatus
        } else {
            view.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked = false
            sessionManager.fingerprintStatus = false

        }

        // These flags are one-shot notices. Each is cleared before its snackbar, and only the
        // first set flag in this order (pattern off, pattern on, pin off, pin on) is used per
        // build; any others stay set for a later build.
        if (sessionManager.patternDisable) {
            sessionManager.patternDisable = false
            showSnackBar(view.findViewById(R.id.parent_view), getString(R.string.pattern_lock_off))
        } else if (sessionManager.patternEnable) {
            sessionManager.patternEnable = false
            showSnackBar(view.findViewById(R.id.parent_view), getString(R.string.pattern_lock_on))
        } else if (sessionManager.pinDisable) {
            sessionManager.pinDisable = false
            showSnackBar(view.findViewById(R.id.parent_view), getString(R.string.pin_lock_off))
        } else if (sessionManager.pinEnable) {
            sessionManager.pinEnable = false
            showSnackBar(view.findViewById(R.id.parent_view), getString(R.string.pin_lock_on))
        }



        view.findViewById<SwitchCompat>(R.id.pin_switch).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Turning the switch on enables nothing directly. The switch is reset, and the
                // lock type dialog is shown, which leads to the password activities.
                if (isChecked) {
                    view.findViewById<SwitchCompat>(R.id.pin_switch).isChecked = false
                    showEnableBottomSheet(view, sessionManager)
                } else {
                    // Turning it off asks for the current password in DisablePasswordActivity with
                    // enableLock false. overridePendingTransition applies to the startActivity
                    // just made, so it must follow that call; then the host activity is finished.
                    val intent = Intent(activity!!, DisablePasswordActivity::class.java)
                    intent.putExtra("enableLock", false)
                    startActivity(intent)
                    activity!!.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    activity!!.finish()
                }
            }
        })
        view.findViewById<SwitchCompat>(R.id.fingerprint_switch)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        // With the lock on and nothing enrolled, the user is sent to system
                        // settings. onResume completes the enable once a fingerprint exists.
                        if (sessionManager.lockStatus) {
                            if (notRegistered) {
                                startActivity(Intent(Settings.ACTION_SETTINGS))
                                startSettingAct = true
                            } else {
                                // Enabling directly shows a simple interstitial, then stores the
                                // flag and confirms with a snackbar.
                                InnerAds.getInstance().showAdmobInnerInterstitialSimple(requireActivity(), requireContext())
                                sessionManager.fingerprintStatus = true
                                showSnackBar(
                                    view.findViewById(R.id.parent_view),
                                    getString(R.string.fingerprint_lock_on)
                                )

                            }
                        } else {
                            // With the lock off, the switch snaps back. That re-enters this
                            // listener with isChecked false, which clears the stored flag, and no
                            // second snackbar appears because the lock is off.
                            view.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked = false
                            showSnackBar(
                                view.findViewById(R.id.parent_view),
                                getString(R.string.enable_lock_error)
                            )
                        }

                    } else {
                        // Turning fingerprint off always clears the flag, but confirms it only
                        // when the lock is on, so a reset while the lock is off stays silent.
                        sessionManager.fingerprintStatus = false
                        if (sessionManager.lockStatus) {
                            showSnackBar(
                                view.findViewById(R.id.parent_view),
                                getString(R.string.fingerprint_lock_off)
                            )
                        }

                    }
                }
            })

        view.findViewById<TextView>(R.id.enable_pin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The lock row needs overlay permission, checked through Tools; without it, only a
                // snackbar is shown.
                if (tools.isOverLayPermissionGranted(activity!!)) {
                    // The row acts on the switch state: on leads to the disable flow and off leads
                    // to the lock type dialog, as in the switch listener.
                    if (view.findViewById<SwitchCompat>(R.id.pin_switch).isChecked) {
                        val intent = Intent(activity!!, DisablePasswordActivity::class.java)
                        intent.putExtra("enableLock", false)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        activity!!.finish()
                    } else {
                        showEnableBottomSheet(view, sessionManager)
                    }
                } else {
                    showSnackBar(
                        view.findViewById(R.id.parent_view),
                        "Please allow overlay permissions"
                    )

                }
            }

        })
        view.findViewById<TextView>(R.id.enable_fingerprint).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This row changes the stored flag; the switch is then set to match it (its listener
                // repeats the change, with the switch's interstitial when turning it on).
                if (view.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked) {
                    sessionManager.fingerprintStatus = false
                    if (sessionManager.lockStatus) {
                        showSnackBar(
                            view.findViewById(R.id.parent_view),
                            getString(R.string.fingerprint_lock_off)
                        )
                    }
                } else {
                    // no fingerprint enrolled yet: send the user to the system settings
                    if (sessionManager.lockStatus) {
                        // notRegistered comes from the last onResume, so it reflects enrollment as
                        // of the last time the screen was shown.
                        if (notRegistered) {
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                            startSettingAct = true
                        } else {
                            sessionManager.fingerprintStatus = true
                            showSnackBar(
                                view.findViewById(R.id.parent_view),
                                getString(R.string.fingerprint_lock_on)
                            )

                        }
                    } else {
                        view.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked = false
                        showSnackBar(
                            view.findViewById(R.id.parent_view),
                            getString(R.string.enable_lock_error)
                        )
                    }

                }
                view.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked = sessionManager.fingerprintStatus
            }

        })
        // The sound row and its icon share adCount with the theme rows, so a tap here can be the
        // one that shows the ad.
        view.findViewById<ImageButton>(R.id.select_sound_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ++adCount
                if (adCount == 1) {
                    adCount = -1
                    InnerAds.getInstance().showAdmobInnerInterstitial(
                        requireActivity(),
                        requireContext(),
                        Intent(activity!!, SoundListActivity::class.java)
                    )
                } else {
                    startActivity(Intent(activity!!, SoundListActivity::class.java))
                    // The slide transition is applied only on the direct launch, not when the
                    // intent goes to InnerAds.
                    activity!!.overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                }

            }

        })
        view.findViewById<TextView>(R.id.sounds).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ++adCount
                if (adCount == 1) {
                    adCount = -1
                    InnerAds.getInstance().showAdmobInnerInterstitial(
                        requireActivity(),
                        requireContext(),
                        Intent(activity!!, SoundListActivity::class.java)
                    )
                } else {
                    startActivity(Intent(activity!!, SoundListActivity::class.java))
                    activity!!.overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                }

            }

        })

        view.findViewById<TextView>(R.id.support_with_time).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                showSupportUsDialog()
            }

        })
    }

    /**
     * Shows a titleless, cancelable dialog sized to its content. The thank-you snackbar appears at
     * once, before the user presses anything in the dialog.
     */
    private fun showSupportUsDialog() {
        val dialog = Dialog(activity!!);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_support_us);
        dialog.setCancelable(true);

        // The window's current attributes are copied so that only width and height change. They
        // are applied after show, once the dialog window is displayed.
        val lp : WindowManager.LayoutParams = WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow()!!.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        val rlAds = dialog.findViewById<RelativeLayout>(R.id.rlBanner)
        val btClose = dialog.findViewById<AppCompatButton>(R.id.bt_close)
        // Closing dismisses the dialog first and then requests a simple interstitial.
        btClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dialog.dismiss()
                InnerAds.getInstance().showAdmobInnerInterstitialSimple(requireActivity(), requireContext())
            }
        })


        dialog.show()
        dialog.getWindow()!!.setAttributes(lp)
        showSnackBar(
            mView.findViewById(R.id.parent_view),
            getString(R.string.support_thanks_messege)
        )
    }

    /**
     * Opens a Google account chooser. When Google Play Services are unavailable, it shows the Play
     * Services error dialog instead and finishes the host activity once that dialog closes.
     * Request code 0 ties the chooser's result to onActivityResult.
     */
    private fun gettingEmailList() {
        try {
            val status =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity!!.applicationContext)
            if (status != ConnectionResult.SUCCESS) {
                // Google Play Services are not available

                val requestCode = 1
                // requestCode 1 goes only to the error dialog; onActivityResult in this fragment
                // reacts only to 0.
                val dialog =
                    GooglePlayServicesUtil.getErrorDialog(status, activity!!, requestCode)
                dialog.show()
                // finish the activity once the error dialog is dismissed
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(`di`: DialogInterface) {
                        activity!!.finish()
                    }
                })
            } else {
                try {
                    // With no stored account, the chooser comes from AccountPicker without forcing
                    // a prompt. Once an account is stored, AccountManager's chooser is used with
                    // alwaysPromptForAccount true, so the list appears even for a single account.
                    // Both are limited to the com.google account type.
                    if (!AccountsUtil.isAccountSelected(activity!!)) {
                        val intent = AccountPicker.newChooseAccountIntent(
                            null, null, arrayOf("com.google"),
                            false, null, null, null, null
                        )
                        startActivityForResult(
                            intent,
                            0
                        )
                    } else {

                        val intent = AccountManager.newChooseAccountIntent(
                            null, null, arrayOf("com.google"),
                            true, null, null, null, null
                        )
                        startActivityForResult(
                            intent,
                            0
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity!!.finish()
        }

    }

    /**
     * Only request code 0, the account chooser, is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    var returnString: String? = ""
                    try {
                        // authAccount is AccountManager's account name key. The name is saved
                        // through AccountsUtil before emailCheck is set and the row is updated, so
                        // a failed save leaves emailCheck false and shows the toast.
                        returnString = data.getStringExtra("authAccount")
                        AccountsUtil.setSelectedGoogleAccount(activity!!, returnString)
                        sessionManager.emailCheck = true
                        mView.findViewById<TextView>(R.id.selected_email).setText(returnString)
                    } catch (ex: Exception) {
                        Toast.makeText(activity!!, "Failed to save settings!", Toast.LENGTH_SHORT)
                            .show()
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user clicked the back button, ask again until an account is chosen
                if (!sessionManager.emailCheck) {
                    gettingEmailList()
                }
            }

        }
    }

    /**
     * Shows the lock type dialog as a plain full-width Dialog with a transparent background. On
     * choose, it stores lockPosition and moves on to password entry.
     */
    private fun showEnableBottomSheet(view: View, sessionManager: SessionManager) {

        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.lock_options)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }

        })

        val choose = dialog.findViewById<Button>(R.id.choose)
        choose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val radioGroup = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup

                val selectedId = radioGroup.checkedRadioButtonId
                // With nothing selected, checkedRadioButtonId is -1, findViewById returns null,
                // and a toast is shown instead.
                val btn = dialog.findViewById<RadioButton>(selectedId) ?: return Toast.makeText(requireContext(), "Please select a lock type", Toast.LENGTH_SHORT).show()
                // Matching uses the radio button's displayed text, so a changed or translated
                // label matches nothing and choose does nothing. Lowercasing and ignoreCase both
                // apply; for example, a label "PIN Lock" becomes "pin lock" and matches "Pin
                // lock".
                val type = btn.text.toString().lowercase(Locale.getDefault())
                if (type.equals("Dot lock", ignoreCase = true)) {
                    // lockPosition 0, 1 and 2 go with dot, pin and pattern here. A non-empty
                    // stored password leads to DisablePasswordActivity with enableLock true;
                    // otherwise SetPasswordActivity creates one. password must not be null, or !!
                    // throws.
                    sessionManager.lockPosition = 0
                    if (sessionManager.password!!.length > 0) {
                        val intent = Intent(activity!!, DisablePasswordActivity::class.java)
                        intent.putExtra("enableLock", true)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        dialog.dismiss()
                        activity!!.finish()
                    } else {
                        val intent = Intent(activity!!, SetPasswordActivity::class.java)
                        intent.putExtra("enableLock", true)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        dialog.dismiss()
                        activity!!.finish()
                    }

                }
                // The three checks are separate ifs. At most one can match a given label, and each
                // ends by dismissing the dialog and finishing the host activity.
                if (type.equals("Pin lock", ignoreCase = true)) {
                    sessionManager.lockPosition = 1
                    if (sessionManager.password!!.length > 0) {
                        val intent = Intent(activity!!, DisablePasswordActivity::class.java)
                        intent.putExtra("enableLock", true)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        dialog.dismiss()
                        activity!!.finish()
                    } else {
                        val intent = Intent(activity!!, SetPasswordActivity::class.java)
                        intent.putExtra("enableLock", true)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        dialog.dismiss()
                        activity!!.finish()
                    }

                }
                if (type.equals("Pattern lock", ignoreCase = true)) {
                    sessionManager.lockPosition = 2
                    if (sessionManager.password!!.length > 0) {
                        val intent = Intent(activity!!, DisablePasswordActivity::class.java)
                        intent.putExtra("enableLock", true)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        dialog.dismiss()
                        activity!!.finish()
                    } else {
                        val intent = Intent(activity!!, SetPasswordActivity::class.java)
                        intent.putExtra("enableLock", true)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right
                        )
                        dialog.dismiss()
                        activity!!.finish()
                    }

                }}

        })
        dialog.show()

    }

    /**
     * parent_view must sit inside a CoordinatorLayout, because the snackbar's layout params are
     * cast to CoordinatorLayout.LayoutParams; a null view or message throws through !!. Margins
     * are cleared, and the height is fixed at 180 pixels.
     */
    fun showSnackBar(parent_view: View?, msg: String?) {

        val snackbar = Snackbar
            .make(parent_view!!, msg!!, Snackbar.LENGTH_SHORT)

        val sbView = snackbar.view
        val params = sbView.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        params.height = 180
        sbView.layoutParams = params
        snackbar.show()
    }

    /**
     * Re-checks fingerprint support each time the screen returns, including the return from system
     * settings.
     */
    override fun onResume() {
        super.onResume()
        sessionManager = SessionManager(activity!!)
        try {
            // FingerprintManager exists from API 23, so older devices skip to forcing the flag
            // off.
            if (Build.VERSION.SDK_INT >= 23) {
                val fingerprintManager =
                    activity!!.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                // Without the sensor, the switch and its row are hidden, and the stored flag is
                // forced off.
                if (!fingerprintManager.isHardwareDetected) {
                    sessionManager.fingerprintStatus = false
                    mView.findViewById<SwitchCompat>(R.id.fingerprint_switch).visibility = View.GONE
                    mView.findViewById<TextView>(R.id.enable_fingerprint).visibility = View.GONE
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    notRegistered = true
                    sessionManager.fingerprintStatus = false

                } else {
                    notRegistered = false
                }
                // Coming back from settings with a fingerprint now enrolled completes the enable:
                // notRegistered false and startSettingAct true clear the pending mark, turn the
                // flag and the switch on, and show the confirmation.
                if (!notRegistered && startSettingAct) {
                    startSettingAct = false
                    sessionManager.fingerprintStatus = true
                    mView.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked = true
                    showSnackBar(
                        mView.findViewById(R.id.parent_view),
                        getString(R.string.fingerprint_lock_on)
                    )
                } else {
                    // Otherwise the switch simply follows the stored flag, which the branches
                    // above may just have cleared.
                    mView.findViewById<SwitchCompat>(R.id.fingerprint_switch).isChecked =
                        sessionManager.fingerprintStatus
                }

            } else {
                // Below API 23, only the fingerprint row is hidden, and the stored flag is forced
                // off.
                sessionManager.fingerprintStatus = false
                mView.findViewById<TextView>(R.id.enable_fingerprint).visibility = View.GONE
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

}
