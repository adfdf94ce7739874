/*
 * Hosts shared static state and helpers alongside a minimal Activity whose onCreate only opens
 * lock_prefs. The helpers cover a network check, loading and showing a rewarded video ad, decoding
 * a bitmap scaled to fit memory, and drawing a translucent copy of a bitmap. showVideoAd reads the
 * static mRewardedAd that loadVideoAd fills, so loadVideoAd has to run first. If it has not, the
 * exception is caught and the calling activity is still finished.
 */
package com.dorvarex.door.lock.screen.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Constants used in locker.
 */

public class DoorConstant extends Activity {
    public static long expectedTime;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int.
     */
    public static final int interval = 1000*60*60*24; // 24 Hours
    public SharedPreferences sharedpreferences;
    public static String status = "num";
    public static String image_url = "image_url";
    public static String redirect_url = "store_url";
    public static String premiumAppUrl = "noURL";
    public static String premiumAppResponse = "noResponse";
    public static JSONObject jsonResult;
    public static RewardedVideoAd mRewardedAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the context is only attached once the activity is created
        sharedpreferences = getSharedPreferences("lock_prefs", MODE_PRIVATE);

    }

    /**
     * Returns false both when there is no active network and when the lookup throws.
     */
    public static boolean isNetworkAvailable(Activity activity) {

        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnected;
    }


    public static void loadVideoAd(Activity activity) {
        mRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        mRewardedAd.loadAd(activity.getResources().getString(R.string.admob_rewarded_video),
                new AdRequest.Builder().build());
    }

    /**
     * Every path, whether the ad is shown, the interstitial fallback runs, or an exception is
     * caught, ends by finishing the calling activity.
     */
    public static void showVideoAd(Activity activity) {

        try {
            // Check Ads...
            if (mRewardedAd.isLoaded()) {
                mRewardedAd.show();
                activity.finish();

            } else{
                DoorSettingsActivity.InitAdmobInterstitial();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    public static void cleanUp(Bitmap bmp) {
        if (bmp != null) {
            bmp.recycle();
            System.gc();
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the image bounds. The sample size then
     * doubles until four bytes per pixel fits in a quarter of the maximum heap. With a 128 MB
     * heap, the budget is 33,554,425 bytes. A 4000×3000 image needs 48,000,000 bytes at scale 1
     * and 12,000,000 at scale 2, so scale 2 is used. Returns null on any IOException.
     */
    public static Bitmap decodeFile(String filePath) {
        try {
            int scale = 1;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inDither = false;
            o.inPurgeable = true;
            o.inInputShareable = true;
            o.inTempStorage = new byte[1024 * 32];

            FileInputStream stream1 = new FileInputStream(filePath);
            try {
                BitmapFactory.decodeStream(stream1, null, o);
            } finally {
                stream1.close();
            }
            int availMem = (int) ((Runtime.getRuntime().maxMemory() / 100) * 25);
            int required = 4;
            // Four bytes per pixel matches the ARGB_8888 layout that BitmapFactory decodes to by
            // default.
            while ((((o.outWidth / scale) * (o.outHeight / scale)) * required) > availMem) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The powers of two from the loop above match how BitmapFactory applies inSampleSize.
            o2.inSampleSize = scale;
            o2.inDither = false;
            o2.inPurgeable = true;
            o2.inInputShareable = true;
            o2.inTempStorage = new byte[1024 * 32];
            FileInputStream stream2 = new FileInputStream(filePath);
            try {
                return BitmapFactory.decodeStream(stream2, null, o2);
            } finally {
                stream2.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void reduceTransparency(Bitmap bitmap, ImageView v) {
        try {
            Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            Paint paint = new Paint();
            // An alpha of 85 out of 255 draws the source at about one third opacity onto a fresh
            // ARGB_8888 bitmap, leaving the original unchanged.
            paint.setAlpha(85);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmap = dest;
            v.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
            // If copying throws, the original, fully opaque bitmap is shown instead.
            v.setImageBitmap(bitmap);
        }
    }

}
