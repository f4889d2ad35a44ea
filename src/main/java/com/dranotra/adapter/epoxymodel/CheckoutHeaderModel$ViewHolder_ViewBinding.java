/*
 * Finds the shop header view of a checkout header row by id and assigns it to the holder. Unbind
 * nulls both that field and the stored holder, so a second unbind throws.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.ShopHeaderView;

public final class CheckoutHeaderModel$ViewHolder_ViewBinding implements Unbinder {
    private CheckoutHeaderModel.ViewHolder target;

    @UiThread
    public CheckoutHeaderModel$ViewHolder_ViewBinding(CheckoutHeaderModel.ViewHolder target, View view) {
        this.target = target;
        // Fails immediately, naming the field, when the row has no ShopHeaderView with this id.
        target.shopHeaderView = Utils.findRequiredViewAsType(view, R.id.shopHeaderView, "field 'shopHeaderView'", ShopHeaderView.class);
    }

    @Override
    public void unbind() {
        CheckoutHeaderModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.shopHeaderView = null;
    }
}
