/*
 * Binds ShopSellingListFragment's single RecyclerView field. The constructor looks up the
 * recyclerview id in the inflated layout and fails at once if the view is absent or has another
 * type. Unbind may be called only once; it nulls the field so the fragment drops the destroyed
 * view.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopSellingListFragment_ViewBinding implements Unbinder {
    private ShopSellingListFragment target;

    @UiThread
    public ShopSellingListFragment_ViewBinding(ShopSellingListFragment target, View source) {
        this.target = target;

        target.mShopSellingList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mShopSellingList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopSellingListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopSellingList = null;
    }
}
