package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in Instagram session, stored as JSON by PreferencesHelper.
 */
public class IGSession {

    @SerializedName("access_token")
    String accessToken;

    public IGSession(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
