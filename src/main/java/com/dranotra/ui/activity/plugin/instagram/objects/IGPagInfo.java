package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Paging cursor of a media list; nextMaxId is null on the last page.
 */
public class IGPagInfo {

    @SerializedName("next_max_id")
    String nextMaxId;

    public String getNextMaxId() {
        return nextMaxId;
    }
}
