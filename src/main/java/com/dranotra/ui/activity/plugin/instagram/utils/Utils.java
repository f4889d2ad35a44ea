package com.dranotra.ui.activity.plugin.instagram.utils;

import android.net.Uri;

import java.util.Map;

public class Utils {

    /**
     * Appends the parameters to base as an encoded query string, e.g. ("https://a/b", {x="1 2"})
     * gives "https://a/b?x=1%202".
     */
    public static String constructURL(String base, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
