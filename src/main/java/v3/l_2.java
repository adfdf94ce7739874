// The billing connector's event listener (obfuscated; a BillingEventListener) that BillingActivity sets: a
// bought product turns premium on in the app's preferences store; an unpaid purchase or error shows a Toast.
package v3;

import android.widget.Toast;

public class l_2 {
    public l_2() {}

    /**
     * The cast requires the configured preferences object to be store.PreferencesStore. Setting
     * premium flips the one flag that every ad-free check there reads.
     */
    public void onProductPurchased(j_2 connector, String productId) {
        ((store.PreferencesStore) common.AppConfig.preferences()).setPremium(true);
    }

    public void onBillingError(j_2 connector, String message) {
        // With no context on the connector, the message is dropped without a toast.
        if (connector.context != null) Toast.makeText(connector.context, message, Toast.LENGTH_SHORT).show();
    }
}
