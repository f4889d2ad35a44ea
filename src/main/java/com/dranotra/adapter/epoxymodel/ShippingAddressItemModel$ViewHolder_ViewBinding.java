/*
 * Wires the shipping-address row holder's four view fields to views found by id under a root view,
 * and clears them again. The constructor keeps the holder and fills each field through Butter
 * Knife's required-view helpers, which throw if a view is missing or of the wrong type. unbind
 * nulls the stored target and the holder's fields, so the holder stops referencing those views.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class ShippingAddressItemModel$ViewHolder_ViewBinding implements Unbinder {
    private ShippingAddressItemModel.ViewHolder target;

    @UiThread
    public ShippingAddressItemModel$ViewHolder_ViewBinding(ShippingAddressItemModel.ViewHolder target, View source) {
        this.target = target;

        target.layoutShippingAddress = Utils.findRequiredViewAsType(source, R.id.layoutShippingAddressItem, "field 'layoutShippingAddress'", RelativeLayout.class);
        target.radioButtonShippingAddress = Utils.findRequiredViewAsType(source, R.id.radioButtonShippingAddress, "field 'radioButtonShippingAddress'", RadioButton.class);
        target.textViewShippingAddress = Utils.findRequiredViewAsType(source, R.id.textViewShippingAddress, "field 'textViewShippingAddress'", TextView.class);
        // The delete button is looked up without a type cast because the holder declares it as a
        // plain View.
        target.buttonDeleteShippingAddress = Utils.findRequiredView(source, R.id.buttonDeleteShippingAddress, "field 'buttonDeleteShippingAddress'");
    }

    @Override
    public void unbind() {
        ShippingAddressItemModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind fails the null check above and
        // throws instead of silently running again.
        this.target = null;

        target.layoutShippingAddress = null;
        target.radioButtonShippingAddress = null;
        target.textViewShippingAddress = null;
        target.buttonDeleteShippingAddress = null;
    }
}
