// Stand-in for Omise's Client (Omise payments is a cloud service that can't run here).
package co.omise.android;

import android.os.Handler;
import android.os.Looper;

import co.omise.android.models.Card;
import co.omise.android.models.Token;

import java.io.IOException;
import java.util.UUID;

/**
 * Answers unpaid: the card is not tokenized and onTokenRequestFailed is called. Only test code
 * may set paid to true; then the card is tokenized with its last four digits. The answer comes
 * on the main thread, after send returns.
 */
public class Client {

    /**
     * Set only by tests. Also decides what AuthorizingPaymentActivity answers.
     */
    public static boolean paid = false;

    public Client(String publicKey) {
    }

    public void send(final TokenRequest request, final TokenRequestListener listener) {
        final boolean tokenize = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tokenize) {
                    String digits = request.number == null ? "" : request.number.replaceAll("\\D", "");
                    String lastDigits = digits.substring(Math.max(0, digits.length() - 4));
                    listener.onTokenRequestSucceed(request, new Token("tokn_" + UUID.randomUUID(), new Card(lastDigits)));
                } else {
                    listener.onTokenRequestFailed(request, new IOException("The card was not tokenized: the payment service is not available."));
                }
            }
        });
    }
}
