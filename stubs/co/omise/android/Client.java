// Stand-in for Omise's Client (Omise payments is a cloud service that can't run here).
package co.omise.android;

import android.os.Handler;
import android.os.Looper;

import co.omise.android.models.Card;
import co.omise.android.models.Token;

import backend.StandInClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Answers unpaid: the card is not tokenized and onTokenRequestFailed is called. Only test code
 * may set paid to true; then the card is tokenized by the Omise vault of the backend stand-in
 * (POST /omise/tokens on the "dranotra.backend" base URL), so the backend knows the token. The
 * answer comes on the main thread, after send returns.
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
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Token token = null;
                Exception failure = null;
                try {
                    if (!tokenize) throw new IOException("The card was not tokenized: the payment service is not available.");
                    token = vault(request);
                } catch (IOException | JSONException e) {
                    failure = e;
                }
                final Token result = token;
                final Exception error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) listener.onTokenRequestSucceed(request, result);
                        else listener.onTokenRequestFailed(request, error);
                    }
                });
            }
        }).start();
    }

    private static Token vault(TokenRequest request) throws IOException, JSONException {
        String card = "number=" + URLEncoder.encode(request.number, "UTF-8");
        StandInClient.Answer answer = StandInClient.call("POST", "/omise/tokens", card);
        if (answer.code != 200) throw new IOException("The card was not tokenized (" + answer.code + ").");
        JSONObject token = new JSONObject(answer.body);
        return new Token(token.getString("id"), new Card(token.getJSONObject("card").getString("last_digits")));
    }
}
