/*
 * Wraps an in-memory cookie store from a CookieManager and mirrors it into private shared
 * preferences, one entry per normalized URI key. The constructor reads every saved entry back into
 * memory. add and remove change memory first and then rewrite that key's whole cookie list, while
 * removeAll clears both. Each URI is reduced to its host, or to its path when there is no host, so
 * saving, restoring and lookups all use the same key. Cookies are stored as URL-encoded fields
 * joined by '|', and lists as those strings joined by ','.
 */
package com.dranotra.service.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import timber.log.Timber;

/**
 * Cookie store that persists its cookies in shared preferences.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefs";
    private CookieStore store;
    private SharedPreferences cookiePrefs;

    public PersistentCookieStore(@NonNull Context context) {
        // get, getCookies and getURIs query only this wrapped store; after construction the
        // preferences are written but never read.
        store = new CookieManager().getCookieStore();
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        Timber.d("Start restore cookie");
        /**
         * Read and restore the cookie for this store.
         */
        Map<String, ?> prefs = cookiePrefs.getAll();
        Set<? extends Map.Entry<String, ?>> keysCol = prefs.entrySet();
        for (Map.Entry<String, ?> entry : keysCol) {
            String key = entry.getKey();
            /**
             * Get the cookie from this key of cookiePrefs preferences
             */
            String cookie = cookiePrefs.getString(key, null);
            Timber.d("Key : %s", key);
            /**
             * Transform the key and cookie to meaning class (URI and Http)
             */
            URI uri = decodeURI(key);
            List<HttpCookie> httpCookies = decodeCookieList(cookie);
            /**
             * Save it to store
             */
            for (HttpCookie httpCookie : httpCookies) {
                store.add(uri, httpCookie);
            }
        }
    }

    @Override
    public void add(URI uri, @NonNull HttpCookie cookie) {
        /**
         * Normalize the URI to its host (or its path when there is no host).
         */
        uri = decodeURI(encodeURI(uri));
        /**
         * Add the cookie to the in-memory store
         */
        store.add(uri, cookie);

        Timber.d("add : %s, %s", encodeURI(uri), cookie.getName());
        /**
         * Read the cookie from this CookieStore with the key to get it list
         */
        List<HttpCookie> cookies = this.store.get(uri);
        /**
         * Save to preference to persisted
         */
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        synchronized (prefsWriter) {
            Timber.d("Write : %d cookies", cookies.size());
            prefsWriter.putString(encodeURI(uri), encodeCookieList(cookies));
            prefsWriter.apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        /**
         * Transform it.
         */
        uri = decodeURI(encodeURI(uri));
        Timber.d("%s : %d cookies", uri.toString(), this.store.get(uri).size());
        return this.store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return this.store.getCookies();
    }


    @Override
    public List<URI> getURIs() {
        return this.store.getURIs();
    }

    @Override
    public boolean remove(URI uri, @NonNull HttpCookie cookie) {
        // Removing one cookie rewrites the persisted entry for its key with the cookies that
        // remain for that key in memory.
        uri = decodeURI(encodeURI(uri));
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();

        Timber.d("Remove : %s, %s", encodeURI(uri), cookie.getName());
        boolean removed = this.store.remove(uri, cookie);
        List<HttpCookie> cookies = this.store.get(uri);
        synchronized (prefsWriter) {
            prefsWriter.putString(encodeURI(uri), encodeCookieList(cookies));
            prefsWriter.apply();
        }
        return removed;

    }

    @Override
    public boolean removeAll() {
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        synchronized (prefsWriter) {
            // Clears every saved key before emptying memory; apply writes the preferences
            // asynchronously.
            prefsWriter.clear();
            prefsWriter.apply();
        }
        return this.store.removeAll();
    }

    /**
     * Uses the host of the URI as storage key, or its path when there is no host.
     */
    private String encodeURI(@NonNull URI uri) {
        return !TextUtils.isEmpty(uri.getHost()) ? uri.getHost() : uri.getPath();
    }

    private URI decodeURI(@NonNull String uri) {
        return URI.create(uri);
    }

    @NonNull
    private String encodeHttpCookie(@NonNull HttpCookie cookie) {
        Vector<StringBuilder> vector = new Vector<>();
        try {
            // URLEncoder turns any '|' or ',' inside a field into a percent escape, so the
            // separators stay unambiguous; max age and version are written as plain numbers.
            vector.add(new StringBuilder(URLEncoder.encode(cookie.getName(),"UTF-8"))
                    .append("|")
                    .append(URLEncoder.encode(cookie.getValue(),"UTF-8"))
                    .append("|")
                    .append(URLEncoder.encode(cookie.getDomain(),"UTF-8"))
                    .append("|")
                    .append(URLEncoder.encode(cookie.getPath(),"UTF-8"))
                    .append("|")
                    .append(cookie.getMaxAge())
                    .append("|")
                    .append(cookie.getVersion()));
        }
        catch (Exception e) {
            // Any exception while encoding, for example from a null field, turns this cookie into
            // an empty string, which decoding later drops.
            e.printStackTrace();
            return "";
        }
        return vector.get(0).toString();
    }

    @Nullable
    private HttpCookie decodeHttpCookie(@Nullable String cookie) {
        if (cookie == null) return null;
        HttpCookie httpCookie = null;
        // Fields are read by position: name, value, domain, path, max age, version. Reading past
        // the end throws and is caught, so an empty string gives null and a shorter string gives a
        // cookie holding only the fields read before the failure.
        String[] splits = TextUtils.split(cookie,"\\|");
        try {
            httpCookie = new HttpCookie(URLDecoder.decode(splits[0],"UTF-8"), URLDecoder.decode(splits[1],"UTF-8"));
            // Empty fields are left unset, keeping HttpCookie's defaults.
            if (!TextUtils.isEmpty(splits[2]))
                httpCookie.setDomain(URLDecoder.decode(splits[2],"UTF-8"));
            if (!TextUtils.isEmpty(splits[3]))
                httpCookie.setPath(URLDecoder.decode(splits[3],"UTF-8"));
            if (!TextUtils.isEmpty(splits[4]))
                httpCookie.setMaxAge(Long.parseLong(splits[4]));
            if (!TextUtils.isEmpty(splits[5]))
                httpCookie.setVersion(Integer.parseInt(splits[5]));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return httpCookie;
    }

    @NonNull
    private String encodeCookieList(@NonNull List<HttpCookie> cookies) {
        StringBuilder sb = new StringBuilder();
        int count = cookies.size();
        for (int i = 0; i < count; i ++) {
            HttpCookie httpCookie = cookies.get(i);
            // Commas go only between cookies: two cookies give "A,B", and an empty list gives an
            // empty string.
            if (i != count - 1) {
                sb.append(encodeHttpCookie(httpCookie));
                sb.append(",");
            }
            else sb.append(encodeHttpCookie(httpCookie));
        }
        return sb.toString();
    }

    @NonNull
    private List<HttpCookie> decodeCookieList(@Nullable String cookies) {
        // A missing preference gives an empty list rather than null.
        if (cookies == null) return new ArrayList<>();
        String[] splits = TextUtils.split(cookies,",");
        List<HttpCookie> httpCookies = new ArrayList<>(splits.length);
        for (String split : splits) {
            // A string that fails to decode is skipped.
            HttpCookie httpCookie = decodeHttpCookie(split);
            if (httpCookie != null) httpCookies.add(httpCookie);
        }
        return httpCookies;
    }
}
