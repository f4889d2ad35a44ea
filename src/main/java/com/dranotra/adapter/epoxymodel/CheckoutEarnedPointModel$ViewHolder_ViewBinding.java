/*
 * Binds the single earned-points text view of a checkout row to its holder by id. Unbind clears
 * that field and the held reference, and throws if it is called a second time.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class CheckoutEarnedPointModel$ViewHolder_ViewBinding implements Unbinder {
    private CheckoutEarnedPointModel.ViewHolder target;

    @UiThread
    public CheckoutEarnedPointModel$ViewHolder_ViewBinding(CheckoutEarnedPointModel.ViewHolder target, View view) {
        this.target = target;
        // Throws, naming the field, if the row has no TextView with this id.
        target.textViewEarnedPoint = Utils.findRequiredViewAsType(view, R.id.textViewEarnedPoint, "field 'textViewEarnedPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckoutEarnedPointModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewEarnedPoint = null;
    }
}
