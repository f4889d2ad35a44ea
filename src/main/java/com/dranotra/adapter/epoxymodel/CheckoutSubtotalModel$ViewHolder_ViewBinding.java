/*
 * Looks up the subtotal TextView in an inflated row and stores it on the holder, then clears that
 * field on unbind. Binding happens at construction, so the holder's field is usable as soon as
 * this object exists.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

/**
 * ButterKnife view binding for {@link CheckoutSubtotalModel.ViewHolder}.
 */
public final class CheckoutSubtotalModel$ViewHolder_ViewBinding implements Unbinder {
    private CheckoutSubtotalModel.ViewHolder target;

    @UiThread
    public CheckoutSubtotalModel$ViewHolder_ViewBinding(CheckoutSubtotalModel.ViewHolder target, View view) {
        this.target = target;
        target.textViewSubtotalPrice = Utils.findRequiredViewAsType(view, R.id.textViewSubtotalPrice,
            "field 'textViewSubtotalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckoutSubtotalModel.ViewHolder target = this.target;
        // Because target is nulled just below, a second unbind fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewSubtotalPrice = null;
    }
}
