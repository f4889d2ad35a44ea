package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of an Instagram API answer: the data and, for lists, the next page's cursor.
 */
public class IGAPIResponse<T> {

    @SerializedName("data")
    T data;

    @SerializedName("pagination")
    IGPagInfo pagination;

    public T getData() {
        return data;
    }

    public IGPagInfo getPagination() {
        return pagination;
    }
}
