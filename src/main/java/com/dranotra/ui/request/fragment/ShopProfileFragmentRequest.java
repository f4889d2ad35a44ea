/*
 * Builds requests for ShopProfileFragment without an action bar, identified by an optional user
 * id; a shop name can be attached afterwards.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopProfileFragment;
import com.dranotra.ui.request.Request;

public class ShopProfileFragmentRequest extends Request {
    public ShopProfileFragmentRequest() {
        super(ShopProfileFragment.class);
        setNoActionbar(true);
    }

    public ShopProfileFragmentRequest(String userId) {
        super(ShopProfileFragment.class);
        setNoActionbar(true);
        Bundle b = new Bundle();
        b.putString(":extras-user-id", userId);
        setExtras(b);
    }

    /**
     * Passes a new bundle holding only ':extras-shop-name'; how it combines with extras set by the
     * constructor is decided by setExtras.
     */
    public void setShopName(String shopName) {
        Bundle b = new Bundle();
        b.putString(":extras-shop-name", shopName);
        setExtras(b);
    }
}
