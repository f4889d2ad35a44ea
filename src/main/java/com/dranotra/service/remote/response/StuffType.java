/*
 * Kinds of Stuff listing; Gson maps each constant from its lowercase JSON name.
 */
package com.dranotra.service.remote.response;

import com.google.gson.annotations.SerializedName;

public enum StuffType {
    @SerializedName("payment") PAYMENT,
    @SerializedName("normal") NORMAL,
    @SerializedName("buynow") BUYNOW

}
