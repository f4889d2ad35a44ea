/*
 * Converts strings to and from URL-encoded UTF-8 with spaces written as %20; GsonFactory decodes
 * incoming strings with it.
 */
package com.dranotra.data.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SsCoder {
    public static final String ENCODING = "UTF-8";
    public static final String URL_ENCODING_SPACE_SYMBOL = "%20";
    public static final String URL_ENCODING_PLUS_SYMBOL = "%2B";

    public static String encode(String raw) {
        try {
            raw = URLEncoder.encode(raw, ENCODING);
            // URLEncoder writes spaces as +, so "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
            return raw.replace("+", URL_ENCODING_SPACE_SYMBOL);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return raw;
        }
        return "";
    }

    public static String decode(String raw) {
        try {
            // Turning %20 back into + lets URLDecoder produce a space, and a raw + also becomes a
            // space. Malformed input such as "%zz" is returned unchanged by the second catch.
            return URLDecoder.decode(raw.replace(URL_ENCODING_SPACE_SYMBOL, "+"), ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return raw;
        }
        return "";
    }
}
