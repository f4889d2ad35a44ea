/*
 * Sends a PUT to the shop endpoint built from a ShopModel and expects the updated User back.
 * getParams reads the shop's text fields one by one and adds only those that are non-empty, so
 * blank fields are left out and not cleared. Optional brand images are set separately through
 * setBrandImages and are joined into one parameter. setBrandImages must be called before the
 * parameters are built, or the brands are not sent.
 */
package com.dranotra.service.remote.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.model.ShopModel;

import java.util.Map;

/**
 * Update shop stuff
 */
public class UpdateShopRequest extends SsRequest<User> {

    private ShopModel mShop;
    /**
     * Stays null unless setBrandImages is called. Null or empty means no "brands" key is sent.
     */
    private String[] mBrandImages;

    public UpdateShopRequest(ShopModel shop) {
        super(Method.PUT, "https://api.market.example/shop", new TypeReference<ResultEntity<User>>() {
        }.getType());
        mShop = shop;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The shop model must be non-null, because its getters are called without a check. Each
        // field from here to the cover follows the same rule: it is sent under its key only when
        // it is non-empty.
        if (!TextUtils.isEmpty(mShop.getName())) {
            putParam("name", mShop.getName());
        }

        if (!TextUtils.isEmpty(mShop.getTel())) {
            putParam("tel", mShop.getTel());
        }

        if (!TextUtils.isEmpty(mShop.getFacebook())) {
            putParam("facebook", mShop.getFacebook());
        }

        if (!TextUtils.isEmpty(mShop.getInstagram())) {
            putParam("instagram", mShop.getInstagram());
        }

        if (!TextUtils.isEmpty(mShop.getLine())) {
            putParam("line", mShop.getLine());
        }

        if (!TextUtils.isEmpty(mShop.getWebsite())) {
            putParam("website", mShop.getWebsite());
        }

        if (!TextUtils.isEmpty(mShop.getAddress())) {
            putParam("address", mShop.getAddress());
        }

        if (!TextUtils.isEmpty(mShop.getWelcomeMessage())) {
            putParam("welcomeMessage", mShop.getWelcomeMessage());
        }

        if (!TextUtils.isEmpty(mShop.getHeadline())) {
            putParam("headline", mShop.getHeadline());
        }

        if (!TextUtils.isEmpty(mShop.getBrandStory())) {
            putParam("brandStory", mShop.getBrandStory());
        }

        if (!TextUtils.isEmpty(mShop.getPaymentPolicy())) {
            putParam("paymentPolicy", mShop.getPaymentPolicy());
        }

        if (!TextUtils.isEmpty(mShop.getShippingPolicy())) {
            putParam("shippingPolicy", mShop.getShippingPolicy());
        }

        if (!TextUtils.isEmpty(mShop.getRefundPolicy())) {
            putParam("refundPolicy", mShop.getRefundPolicy());
        }

        // Logo and cover are sent as strings, not file parts, so they are expected to be values
        // that already identify an image, not raw image data.
        if(!TextUtils.isEmpty(mShop.getLogo())){
            putParam("logo", mShop.getLogo());
        }

        if(!TextUtils.isEmpty(mShop.getCover())){
            putParam("cover", mShop.getCover());
        }

        // The array is joined with commas and no spaces. For example, {"a1","b2"} becomes
        // brands="a1,b2". An element that itself contains a comma cannot be told apart on the
        // joined string.
        if (mBrandImages != null && mBrandImages.length > 0) {
            putParam("brands", TextUtils.join(",", mBrandImages));
        }
        return super.getParams();
    }

    /**
     * Stores the array reference as given, so changes the caller makes to it before getParams runs
     * are reflected in the request.
     */
    public void setBrandImages(String[] photos) {
        mBrandImages = photos;
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_SHOP;
    }
}
