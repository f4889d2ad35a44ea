/*
 * Gson model filled straight from the reply, with only _id renamed; without a constructor setting
 * defaults, each field stays null when its key is missing.
 */
package com.dranotra.service.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * A user suggested to follow, as listed by user/suggested/list.
 */
public class SuggestedUser {

    @SerializedName("_id")
    private String id;
    private String avatar;
    private String firstname;
    private String lastname;
    private String detail;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getDetail() {
        return detail;
    }
}
