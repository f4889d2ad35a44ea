/*
 * Wires the logistic-method row holder's four view fields to views found by id under a root view,
 * and clears them again. The constructor keeps the holder and fills each field with Butter Knife's
 * required-view helpers, which throw on a missing or mistyped view. unbind drops the stored target
 * and nulls every field; a second call throws.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class ShopLogisticMethodItemModel$ViewHolder_ViewBinding implements Unbinder {
    private ShopLogisticMethodItemModel.ViewHolder target;

    @UiThread
    public ShopLogisticMethodItemModel$ViewHolder_ViewBinding(ShopLogisticMethodItemModel.ViewHolder target, View source) {
        this.target = target;

        // The row layout is fetched as a plain View because the holder uses it only as a click
        // target.
        target.layoutEnableLogistic = Utils.findRequiredView(source, R.id.layoutEnableLogistic, "field 'layoutEnableLogistic'");
        target.checkboxEnableLogistic = Utils.findRequiredViewAsType(source, R.id.checkboxEnableLogistic, "field 'checkboxEnableLogistic'", CheckBox.class);
        target.textViewEnableLogistic = Utils.findRequiredViewAsType(source, R.id.textViewEnableLogistic, "field 'textViewEnableLogistic'", TextView.class);
        target.textViewEnableLogisticPrice = Utils.findRequiredViewAsType(source, R.id.textViewEnableLogisticPrice, "field 'textViewEnableLogisticPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopLogisticMethodItemModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind hit the check above and throw.
        this.target = null;

        target.layoutEnableLogistic = null;
        target.checkboxEnableLogistic = null;
        target.textViewEnableLogistic = null;
        target.textViewEnableLogisticPrice = null;
    }
}
