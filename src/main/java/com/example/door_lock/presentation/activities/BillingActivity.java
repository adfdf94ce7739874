/*
 * Sets up the purchase screen. onCreate applies the saved language and lays out the screen. It
 * stores this activity in c_2.q, puts the product id string into a one-element list, and builds a
 * j_2 from the context and the billing id. It then sets that object's fields, calls d() on it, and
 * stores it in c_2.p. The skip, ads and purchase buttons get listeners built with code 0. Pressing
 * back also requests an interstitial ad.
 */
package com.example.door_lock.presentation.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.AppConfig;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import com.dorvarex.door.lock.screen.free.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import k3.c_2;

import listeners.DotsOptionClickListener;
import listeners.PatternOptionClickListener;
import listeners.PinOptionClickListener;

import v3.j_2;

public final class BillingActivity extends AppCompatActivity {

    public LinkedHashMap cachedViews = new LinkedHashMap();
    public static final int defaultCode = 0;

    /**
     * Checks the map first and calls findViewById only on a miss. A found view is cached, so the
     * first lookup of skipButton searches the hierarchy and the second returns the map entry. A
     * null result is not stored, so a missing view is searched again on every call.
     */
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.cachedViews;
        View findViewById = (View) linkedHashMap.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            if (findViewById != null) {
                linkedHashMap.put(i, findViewById);
            } else {
                return null;
            }
        }
        return findViewById;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already started finishing this activity by the time the
        // interstitial is requested.
        AdManager.showInterstitial(this, AppConfig.billingBackAdId, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppConfig.applyLanguage(this);
        setContentView(R.layout.activity_billing);
        // WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        getWindow().setFlags(512, 512);
        c_2.q = this;
        ArrayList arrayList = new ArrayList();
        // c_2.q was assigned this activity just above, so the null branch is not taken here and
        // productId comes from R.string.product_id.
        Context context = c_2.q;
        String productId = context != null ? context.getString(R.string.product_id) : null;
        c_2.o(productId);
        arrayList.add(productId);
        Context context2 = c_2.q;
        // The second argument is the R.string.billing_id resource, read from the same context
        // stored a few lines earlier.
        j_2 billing = new j_2(context2, context2 != null ? context2.getString(R.string.billing_id) : null);
        billing.d = arrayList;
        billing.h = true;
        billing.i = true;
        billing.j = true;
        billing.d();
        c_2.p = billing;
        billing.c = new v3.l_2();
        // If the layout lacks any of these ids, findCachedView returns null and setOnClickListener
        // throws NullPointerException.
        TextView textView = (TextView) findCachedView(R.id.skipButton);
        // The same listener classes are built with code 1 in ExitScreen. Here code 0 is passed.
        textView.setOnClickListener(new DotsOptionClickListener(this, 0));
        Button button = (Button) findCachedView(R.id.adsWalaButton);
        button.setOnClickListener(new PatternOptionClickListener(this, 0));
        Button button3 = (Button) findCachedView(R.id.purchaseButton);
        button3.setOnClickListener(new PinOptionClickListener(this, 0));
    }
}
