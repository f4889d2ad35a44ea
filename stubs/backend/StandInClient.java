// Part of the stand-ins: how the SDK stand-ins (Facebook, Omise) reach the backend stand-in named by
// the system property "dranotra.backend" (e.g. http://127.0.0.1:54321).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StandInClient {

    public static final String PROPERTY = "dranotra.backend";

    private StandInClient() {
    }

    /**
     * The status code and body of one answer.
     */
    public static final class Answer {
        public final int code;
        public final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Sends method to {base}{path}. The url-encoded query goes in the url for GET and
     * as a form body for POST. Throws when the property is unset or the call fails.
     */
    public static Answer call(String method, String path, String query) throws IOException {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IOException("No backend: system property " + PROPERTY + " is not set");
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        boolean post = "POST".equals(method);
        String url = base + path + (!post && !query.isEmpty() ? "?" + query : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Answer(code, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
