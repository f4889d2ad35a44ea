// Stand-in for Omise's AuthorizingPaymentActivity (Omise payments is a cloud service that can't run here).
package co.omise.android.ui;

import android.app.Activity;
import android.os.Bundle;

import co.omise.android.Client;

/**
 * The bank's authorization page can't be reached, so the charge is not authorized: the activity
 * finishes with RESULT_CANCELED, or RESULT_OK when a test set Client.paid.
 */
public class AuthorizingPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Client.paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
