package com.dranotra.service.remote.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A free item that can be redeemed for points, as listed by coupon/list and coupon/view.
 */
public class Coupon {

    @SerializedName(value = "_id", alternate = {"id"})
    private String id;
    private String title;
    private String description;
    private int point;
    private List<String> covers;
    /**
     * How many are left to redeem.
     */
    private int available;
    private Sponser sponsor;
    private boolean redeemed;

    /**
     * Gson calls this, so a reply without covers still gives an empty list.
     */
    public Coupon() {
        id = "";
        title = "";
        description = "";
        covers = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPoint() {
        return point;
    }

    public List<String> getCovers() {
        return covers;
    }

    public int getAvailable() {
        return available;
    }

    /**
     * Null when the coupon has no sponsor.
     */
    public Sponser getSponsor() {
        return sponsor;
    }

    public boolean isRedeemed() {
        return redeemed;
    }
}
