/*
 * Resolves the status, date and location text views and the header and footer connector views of a
 * delivery-status row, and stores them on the holder. unbind nulls all five fields. Each lookup is
 * a required one, so a layout missing any of these ids fails at construction with the field name
 * in the message.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

/**
 * ButterKnife view binding for {@link DeliveryStatusItemModel.ViewHolder}.
 */
public final class DeliveryStatusItemModel$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryStatusItemModel.ViewHolder target;

    @UiThread
    public DeliveryStatusItemModel$ViewHolder_ViewBinding(DeliveryStatusItemModel.ViewHolder target, View view) {
        this.target = target;
        target.textViewStatus = Utils.findRequiredViewAsType(view, R.id.textViewStatus,
            "field 'textViewStatus'", TextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(view, R.id.textViewDate,
            "field 'textViewDate'", TextView.class);
        target.textViewLocation = Utils.findRequiredViewAsType(view, R.id.textViewLocation,
            "field 'textViewLocation'", TextView.class);
        // The connector lines are bound as plain View with no type cast, because the row only
        // changes their visibility and background.
        target.lineHeader = Utils.findRequiredView(view, R.id.dlv_header, "field 'lineHeader'");
        target.lineFooter = Utils.findRequiredView(view, R.id.dlv_footer, "field 'lineFooter'");
    }

    @Override
    public void unbind() {
        DeliveryStatusItemModel.ViewHolder target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewStatus = null;
        target.textViewDate = null;
        target.textViewLocation = null;
        target.lineHeader = null;
        target.lineFooter = null;
    }
}
