/*
 * Builds a request that opens ShopContactEditFragment and hands it the shop, using ShopModel's
 * fully qualified class name as the extras key.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopContactEditFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.Request;

public class ShopContactEditFragmentRequest extends Request {
    public ShopContactEditFragmentRequest(ShopModel shop) {
        super(ShopContactEditFragment.class);
        Bundle b = new Bundle();
        b.putParcelable(ShopModel.class.getName(), shop);
        setExtras(b);
    }
}
