/*
 * Shows nine security question choices, tv1 to tv9. Tapping one opens DoorSecretAnswerActivity
 * with that view's id as the string extra "text". onCreate loads a bottom banner and a first
 * interstitial. A tap on tv1, tv3, tv5 or tv7 first tries to show the interstitial through the
 * static InitAdmobInterstitial. That method relies on the static interstitialAd and
 * currentActivity fields, which only onCreate sets, so it must run after an instance has been
 * created.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;

public class DoorSecretQuestionActivity extends Activity {

    TextView one, two, three, four, five, six, seven, eight, nine, selectSecretTitle, selectSecretStatus;
    /**
     * Static so InitAdmobInterstitial can reach it; each onCreate replaces it with a new instance.
     */
    public static PublisherInterstitialAd interstitialAd;
    /**
     * Most recently created instance, used as the Context for the static network checks.
     */
    static Activity currentActivity;
    /**
     * Kept between clicks, so a click whose id matches no case reuses the intent from the previous
     * one.
     */
    Intent i;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.door_secret_question);

        // Must be assigned before InitAdmobBanner, which passes it to isNetworkAvailable.
        currentActivity = this;

        Typeface font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.otf");
        one = (TextView) findViewById(R.id.tv1);
        two = (TextView) findViewById(R.id.tv2);
        three = (TextView) findViewById(R.id.tv3);
        four = (TextView) findViewById(R.id.tv4);
        five = (TextView) findViewById(R.id.tv5);
        six = (TextView) findViewById(R.id.tv6);
        seven = (TextView) findViewById(R.id.tv7);
        eight = (TextView) findViewById(R.id.tv8);
        nine = (TextView) findViewById(R.id.tv9);
        selectSecretTitle = (TextView) findViewById(R.id.selectSecretTitle);
        selectSecretStatus = (TextView) findViewById(R.id.selectSecretStatus);

        one.setTypeface(font);
        two.setTypeface(font);
        three.setTypeface(font);
        four.setTypeface(font);
        five.setTypeface(font);
        six.setTypeface(font);
        seven.setTypeface(font);
        eight.setTypeface(font);
        nine.setTypeface(font);
        selectSecretTitle.setTypeface(font);
        selectSecretStatus.setTypeface(font);


        InitAdmobBanner();
        // Unlike the banner, the first interstitial load runs without a network check. The ad unit
        // id comes from a string resource, and any failure is printed.
        try {
            interstitialAd = new PublisherInterstitialAd(DoorSecretQuestionActivity.this);
            interstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.admob_interstitial_id));
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Picks the question by the tapped view's id. Only four choices, tv1, tv3, tv5 and tv7, call
     * InitAdmobInterstitial before the intent is built.
     */
    public void click(View v) {

        switch (v.getId()) {
            case R.id.tv1:
                InitAdmobInterstitial();
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                // The int id is turned into a decimal string; the answer screen parses it back
                // with Integer.parseInt.
                i.putExtra("text", "" + R.id.tv1);
                break;
            case R.id.tv2:
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv2);
                break;
            case R.id.tv3:
                InitAdmobInterstitial();
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv3);
                break;
            case R.id.tv4:
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv4);
                break;
            case R.id.tv5:
                InitAdmobInterstitial();
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv5);
                break;
            case R.id.tv6:
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv6);
                break;
            case R.id.tv7:
                InitAdmobInterstitial();
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv7);
                break;
            case R.id.tv8:
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv8);
                break;
            case R.id.tv9:
                i = new Intent(DoorSecretQuestionActivity.this, DoorSecretAnswerActivity.class);
                i.putExtra("text", "" + R.id.tv9);
                break;
            default:
                break;
        }
        // Runs after any interstitial show call, so the answer screen is started whether or not an
        // ad was shown.
        startActivity(i);
    }


    private void  InitAdmobBanner(){
        AdView mAdView = (AdView) findViewById(R.id.adViewBottom);
        if (DoorConstant.isNetworkAvailable(currentActivity)){
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a network it does nothing. If an ad is loaded, it is shown and a fresh one is
     * requested right away so a later choice can show it; otherwise the load is simply retried. An
     * exception, such as interstitialAd still being null because onCreate never ran, is printed
     * and ignored.
     */
    public static void InitAdmobInterstitial(){
        try {
            if (DoorConstant.isNetworkAvailable(currentActivity)){
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest);
                }else {
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
