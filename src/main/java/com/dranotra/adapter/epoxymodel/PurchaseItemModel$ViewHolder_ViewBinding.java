/*
 * Connects a purchase row holder to its inflated layout. The constructor finds the order-item view
 * by id inside the source view and stores it on the holder, and fails if the view is absent or of
 * another type; unbind clears that reference again.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.OrderItemView;

public final class PurchaseItemModel$ViewHolder_ViewBinding implements Unbinder {
    private PurchaseItemModel.ViewHolder target;

    @UiThread
    public PurchaseItemModel$ViewHolder_ViewBinding(PurchaseItemModel.ViewHolder target, View source) {
        this.target = target;
        target.layoutOrderItemView = Utils.findRequiredViewAsType(source, R.id.layoutOrderItemView,
                "field 'layoutOrderItemView'", OrderItemView.class);
    }

    @Override
    public void unbind() {
        PurchaseItemModel.ViewHolder target = this.target;
        // A cleared target means the binding is already spent, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.layoutOrderItemView = null;
    }
}
