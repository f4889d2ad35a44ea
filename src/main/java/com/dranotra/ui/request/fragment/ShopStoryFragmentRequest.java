/*
 * Builds a request that opens ShopStoryFragment, passing the shop in its extras with ShopModel's
 * fully qualified class name as the key.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopStoryFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.Request;

public class ShopStoryFragmentRequest extends Request {
    public ShopStoryFragmentRequest(ShopModel shop) {
        super(ShopStoryFragment.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ShopModel.class.getName(), shop);
        setExtras(bundle);
    }
}
