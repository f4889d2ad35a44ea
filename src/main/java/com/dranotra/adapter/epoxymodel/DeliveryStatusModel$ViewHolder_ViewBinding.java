/*
 * Binds the delivery-status header's nested RecyclerView to its holder field at construction and
 * nulls it on unbind. A second unbind throws because the first call clears the stored target.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

/**
 * ButterKnife view binding for {@link DeliveryStatusModel.ViewHolder}.
 */
public final class DeliveryStatusModel$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryStatusModel.ViewHolder target;

    @UiThread
    public DeliveryStatusModel$ViewHolder_ViewBinding(DeliveryStatusModel.ViewHolder target, View view) {
        this.target = target;
        // The view is cast to RecyclerView, so this fails if the layout gives that id to another
        // view type.
        target.recyclerViewDeliveryStatus = Utils.findRequiredViewAsType(view,
            R.id.recyclerViewDeliveryStatus, "field 'recyclerViewDeliveryStatus'",
            RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeliveryStatusModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewDeliveryStatus = null;
    }
}
