/*
 * Lets the user choose a security question from a spinner and type an answer, or, when an answer
 * is already saved in preferences, shows the saved question and asks for its answer instead.
 * onCreate picks the mode by hiding one set of views and showing the other. It also wires the
 * spinner to this activity's selection callbacks, builds the spinner from the fixed question list,
 * and attaches a click listener to each done button. Back handling depends on whether the screen
 * was opened from password setup, and touches outside a focused text field close the keyboard.
 */
package com.example.door_lock.presentation.activities

import databinding.ActivitySecurityQuestionSelectionBinding
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText

import common.AppConfig
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import common.AppState

import listeners.CancelClickListener
import listeners.ConfirmExitClickListener
import listeners.PatternOptionClickListener
import listeners.PinOptionClickListener

import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.dorvarex.door.lock.screen.free.R

import ads.AdManager

import prefs.PreferencesStore

import session.SessionManager

class SecurityQuestionSelection : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    companion object
    {
        const val initialPosition = 0
    }

    lateinit var binding : ActivitySecurityQuestionSelectionBinding
    lateinit var securityStorage:SessionManager
    /**
     * Filled by the init block during construction, so it is ready before onCreate builds the
     * spinner adapter from it.
     */
    lateinit var questions :Array<String> ;
    /**
     * Assigned only in onItemSelected, so reading it before the spinner reports a selection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedQuestion : String
    /**
     * Read from the "ExtraFromSetPassword" intent extra in onCreate and false when the extra is
     * absent.
     */
    var fromSetPassword:Boolean=false;

    /**
     * Coming from password setup, back asks for confirmation in a dialog. Otherwise it opens
     * MainActivity and finishes this screen.
     */
    override fun onBackPressed() {
        if (fromSetPassword) {
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.security_question))
                setMessage(getString(R.string.are_you_sure_you_want_to_cancel_after_cancelling_you_can_not_set_your_door_lock))
                setNegativeButton(getString(R.string.cancel), CancelClickListener.INSTANCE)
                setPositiveButton(getString(R.string.okay), ConfirmExitClickListener(this@SecurityQuestionSelection))
                show()
            }
        }
        else
        {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
    /**
     * Focus is read before dispatching, so the check applies to the text field that was focused
     * when the touch arrived. The event result from super is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        var focusedView: View?=null
        focusedView = getCurrentFocus()

        val ret = super.dispatchTouchEvent(event)
        if (focusedView is EditText) {
            // Focus is read again after dispatch, since the touch itself may have moved it.
            val view: View? = getCurrentFocus()
            val scrcoords = IntArray(2)
            view!!.getLocationOnScreen(scrcoords)
            // Converts the raw screen point into the view's parent coordinates. For example, a
            // view drawn at screen x 100 with left 20 and a touch at raw x 50 gives 50 + 20 - 100
            // = -30, which is below left 20, so the touch counts as outside.
            val x = event.rawX + view.getLeft() - scrcoords[0]
            val y = event.rawY + view.getTop() - scrcoords[1]
            // Hide the keyboard when a touch ends outside the focused text field
            if ((event.action == MotionEvent.ACTION_UP)
                && ((x < view.getLeft()) || (x >= view.getRight())
                        || (y < view.getTop()) || (y > view.getBottom()))
            ) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    getWindow().getCurrentFocus()!!.windowToken, 0
                )
            }
        }
        return ret
    }
    /**
     * The adapter is built from the same questions array, so the spinner position indexes it
     * directly.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Get the selected item and update the selected question
        selectedQuestion = questions[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.applyLanguage(this)
        binding= ActivitySecurityQuestionSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        securityStorage= SessionManager(this)
        fromSetPassword =intent.getBooleanExtra("ExtraFromSetPassword",false)
        binding.spinner.onItemSelectedListener=this;
        // Creates the shared AppState instance only if none exists yet.
        if(AppState.instance==null)
            AppState.instance= AppState()
        // The native ad is requested only when preferences do not mark the app as ad-free.
        if(!(AppConfig.preferences() as PreferencesStore).isAdFree())
        {
            AdManager.showNativeAd(this@SecurityQuestionSelection, AppConfig.securityQuestionNativeAdId,binding.amNativeSc)
        }
        var answer:String?=(AppConfig.preferences() as PreferencesStore).getString("securityanswer")
        // An answer is already stored: ask for it instead of choosing a new question
        if(!answer.isNullOrEmpty())
        {
            binding.topText.visibility=View.GONE
            binding.spinner.visibility=View.GONE
            binding.doneButton.visibility=View.GONE
            binding.answerEditText.visibility=View.GONE
            binding.questionTextView.visibility=View.VISIBLE
            binding.doneButtonAnswer.visibility=View.VISIBLE
            binding.answerEditTextAnswer.visibility=View.VISIBLE
            binding.questionTextView.text=(AppConfig.preferences() as PreferencesStore).getString("securityquestion")
            binding.titleBarTV.text =getString(R.string.enter_answer_of_your_old_question)
            binding.topText.text =getString(R.string.your_security_question)
        }
        // Both buttons get listeners in either mode; the hidden button's views are simply gone.
        binding.doneButtonAnswer.setOnClickListener(PatternOptionClickListener(this,2))
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, questions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter
        binding.doneButton.setOnClickListener(PinOptionClickListener(this,
            2))
    }
    /**
     * Runs before onCreate, which makes the questions array available for the adapter and for
     * onItemSelected.
     */
    init {
        questions= arrayOf(
            "Where were you born?",
            "What was your childhood nick name?",
            "What was the name of your primary school?",
            "What was the name of your high school?",
            "In which city did you meet your spouse?",
            "What was the name of your first grade teacher?",
            "What is your best friend name?",
            "what is your favorite book name?",
            "What school did you attend for sixth grade?",
            "What is the name of your youngest child?",
            "In what city were you born?",
            "What is your favorite movie?"
        )
    }
}
