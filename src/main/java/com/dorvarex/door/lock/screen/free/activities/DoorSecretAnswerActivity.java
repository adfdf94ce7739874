/*
 * Lets the user type an answer to the security question picked on the previous screen and saves
 * it. onCreate parses the question id from the "text" extra and matches it against the tv1 to tv9
 * view ids to show that question's text. saveBtnClick stores the id and raw answer in the
 * "lock_prefs" SharedPreferences, and the shown question text and trimmed answer in the app-wide
 * PreferencesStore. It then sets the resetRunning and securityQuestion flags and opens
 * DoorSettingsActivity. A back press instead sets resetRunning to false and closes the screen.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import common.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.forgotpassword.ToastUtils;
import store.PreferencesStore;

public class DoorSecretAnswerActivity extends Activity {

    SharedPreferences prefs;
    TextView answerTitle, selectSecretTitle, answerStatus, tvSelect, tvQuestion;
    EditText secretAnswer;
    /**
     * Decimal string of a view id, such as the text of R.id.tv3, built by the question screen.
     */
    String questionID;
    String answer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.door_answer_activity);

        // Private preferences file that both onBackPressed and saveBtnClick write their flags and
        // keys into.
        prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);

        secretAnswer = (EditText) findViewById(R.id.secretAnswer);
        InitAdmobBanner();

        selectSecretTitle = (TextView) findViewById(R.id.secretTitle);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        answerTitle = (TextView) findViewById(R.id.tvAnswerTitle);
        answerStatus = (TextView) findViewById(R.id.tvAnswerStatus);
        tvSelect = (TextView) findViewById(R.id.tvSelect);

        Typeface font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.otf");
        selectSecretTitle.setTypeface(font);
        tvQuestion.setTypeface(font);
        answerTitle.setTypeface(font);
        answerStatus.setTypeface(font);
        tvSelect.setTypeface(font);


        // Only reading the extra is guarded; if it fails, questionID stays null.
        try {
            Intent received = getIntent();
            Bundle extras = received.getExtras();
            questionID = extras.getString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The id travels as a string, so it is parsed back to an int for comparison with the same
        // R.id constants the sender used. An id that matches no case leaves tvQuestion with its
        // layout text, and that text is what saveBtnClick later stores.
        switch (Integer.parseInt(questionID)) {
            case R.id.tv1:
                tvQuestion.setText(getResources().getString(R.string.password_question_01));
                break;
            case R.id.tv2:
                tvQuestion.setText(getResources().getString(R.string.password_question_02));
                break;
            case R.id.tv3:
                tvQuestion.setText(getResources().getString(R.string.password_question_03));
                break;
            case R.id.tv4:
                tvQuestion.setText(getResources().getString(R.string.password_question_04));
                break;
            case R.id.tv5:
                tvQuestion.setText(getResources().getString(R.string.password_question_05));
                break;
            case R.id.tv6:
                tvQuestion.setText(getResources().getString(R.string.password_question_06));
                break;
            case R.id.tv7:
                tvQuestion.setText(getResources().getString(R.string.password_question_07));
                break;
            case R.id.tv8:
                tvQuestion.setText(getResources().getString(R.string.password_question_08));
                break;
            case R.id.tv9:
                tvQuestion.setText(getResources().getString(R.string.password_question_09));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // commit writes synchronously, so the flag is on disk before the activity finishes.
        prefs.edit().putBoolean("resetRunning", false).commit();
        finish();
    }


    /**
     * The View argument is not read; the saved values come from the fields and the input box.
     */
    public void saveBtnClick(View v){
        try {
            answer = secretAnswer.getText().toString();
            // Only empty text is rejected. For an input of " ab ", AnswerKey keeps " ab " while
            // the store gets "ab".
            if (TextUtils.isEmpty(answer)) {
                ToastUtils.showToast(R.string.password_answer_null_toast);
            } else {
                // Each key is written with its own editor and commit, so the two writes are not
                // applied as one.
                prefs.edit().putString("QuestionKey", questionID).commit();
                prefs.edit().putString("AnswerKey", answer).commit();
                // The lock screen's forgot password asks the store's question (its text) and checks its answer.
                ((PreferencesStore) AppConfig.preferences()).putString("securityquestion", tvQuestion.getText().toString());
                ((PreferencesStore) AppConfig.preferences()).putString("securityanswer", answer.trim());

                // Hides the keyboard before the input is cleared and the screen is left.
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(secretAnswer.getWindowToken(), 0);

                secretAnswer.setText("");
                ToastUtils.showToast(R.string.password_answer_set_toast);

                // The opposite of onBackPressed: a completed save leaves resetRunning true.
                prefs.edit().putBoolean("resetRunning", true).commit();
                prefs.edit().putBoolean("securityQuestion", true).commit();

                startActivity(new Intent(this, DoorSettingsActivity.class));
                finish();
            }
        }catch (Exception e){
            // On any exception, only the answer field is cleared; the screen stays open and no
            // toast is shown.
            answer = null;
        }
    }

    private void InitAdmobBanner(){
        AdView mAdView = (AdView) findViewById(R.id.adViewBottom);
        // The banner is requested only when a network is available; load errors are printed and
        // ignored.
        if (DoorConstant.isNetworkAvailable(this)){
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
