// Stand-in for Omise's Client (Omise payments is a cloud service that can't run here).
package co.omise.android;

import android.os.Handler;
import android.os.Looper;

import co.omise.android.models.Card;
import co.omise.android.models.Token;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        String base = System.getProperty("dranotra.backend");
        if (base == null || base.isEmpty()) throw new IOException("The payment service cannot be reached.");
        JSONObject card = new JSONObject().put("number", request.number).put("name", request.name)
                .put("expirationMonth", request.expirationMonth).put("expirationYear", request.expirationYear)
                .put("securityCode", request.securityCode);
        HttpURLConnection http = (HttpURLConnection) new URL(base.replaceFirst("/+$", "") + "/omise/tokens").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(card.toString().getBytes("UTF-8"));
        }
        if (http.getResponseCode() != 200) throw new IOException("The card was not tokenized (" + http.getResponseCode() + ").");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        JSONObject token = new JSONObject(body.toString("UTF-8"));
        return new Token(token.getString("id"), new Card(token.getJSONObject("card").getString("last_digits")));
    }
}
