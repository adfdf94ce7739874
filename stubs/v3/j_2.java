// Stand-in for the billing connector v3.j_2 (obfuscated; moisoni97's BillingConnector shape). There is no
// Play billing here: it answers unpaid, so purchase() reports "not purchased" to the listener. Only a
// test's own setPaidForTests(true) makes purchase() report the product bought. Events go to the listener
// on the main looper.
package v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class j_2 {
    private static volatile boolean paidForTests;

    final Context context;
    final String base64Key;
    /** Product ids (non-consumable). */
    public ArrayList<String> d = new ArrayList<>();
    /** Auto-acknowledge, auto-consume, logging. */
    public boolean h, i, j;
    /** Event listener. */
    public l_2 c;
    private boolean connected;

    public j_2(Context context, String base64Key) {
        this.context = context;
        this.base64Key = base64Key;
    }

    /** For tests only: whether purchase() reports the product bought. */
    public static void setPaidForTests(boolean paid) { paidForTests = paid; }

    /** Connects. */
    public void d() {
        connected = true;
        if (j) Log.d("BillingConnector", "connected (stand-in, unpaid) for " + d);
    }

    public void purchase(Activity activity, String productId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            l_2 listener = c;
            if (listener == null) return;
            if (!connected) listener.onBillingError(this, "Billing is not connected");
            else if (productId == null || d == null || !d.contains(productId)) {
                listener.onBillingError(this, "Unknown product: " + productId);
            } else if (paidForTests) listener.onProductPurchased(this, productId);
            else listener.onBillingError(this, "Purchase not completed");
        });
    }
}
