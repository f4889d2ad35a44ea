/*
 * Looks up each view of a checkout details row by resource id inside the given root view and
 * stores it in the matching field of the holder, then clears those fields again on unbind. The
 * constructor runs once per holder after the row is inflated. Unbind may run only once after that,
 * because it drops its own reference to the holder first and a second call finds it null.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.InternetBankingItemView;

public final class CheckoutAdditionalModel$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is set in the constructor and nulled by unbind, which is how a
     * repeated unbind is detected.
     */
    private CheckoutAdditionalModel.ViewHolder target;

    @UiThread
    public CheckoutAdditionalModel$ViewHolder_ViewBinding(CheckoutAdditionalModel.ViewHolder target, View view) {
        this.target = target;
        // Each required lookup throws an exception naming the quoted field if the id is absent
        // from the row or the view there is not of the requested class. A layout change therefore
        // fails here instead of later in bind.
        target.textViewShippingAddress = Utils.findRequiredViewAsType(view, R.id.textViewShippingAddress, "field 'textViewShippingAddress'", TextView.class);
        target.textViewPaymentMethod = Utils.findRequiredViewAsType(view, R.id.textViewPaymentMethod, "field 'textViewPaymentMethod'", TextView.class);
        // Fetched without a type check, because the holder declares this field only as a plain
        // View.
        target.dranoTraBankView = Utils.findRequiredView(view, R.id.dranoTraBankView, "field 'dranoTraBankView'");
        target.layoutTrackingNumber = Utils.findRequiredViewAsType(view, R.id.layoutTrackingNumber, "field 'layoutTrackingNumber'", LinearLayout.class);
        target.textViewTrackingNumber = Utils.findRequiredViewAsType(view, R.id.textViewTrackingNumber, "field 'textViewTrackingNumber'", TextView.class);
        target.layoutTrackingCopy = Utils.findRequiredViewAsType(view, R.id.layoutTrackingCopy, "field 'layoutTrackingCopy'", LinearLayout.class);
        target.layoutShippingAddressCopy = Utils.findRequiredViewAsType(view, R.id.layoutShippingAddressCopy, "field 'layoutShippingAddressCopy'", LinearLayout.class);
        target.textViewContactNumber = Utils.findRequiredViewAsType(view, R.id.textViewContactNumber, "field 'textViewContactNumber'", TextView.class);
        target.internetBankingView = Utils.findRequiredViewAsType(view, R.id.internetBankingView, "field 'internetBankingView'", InternetBankingItemView.class);
    }

    @Override
    public void unbind() {
        CheckoutAdditionalModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every field drops the holder's references to this row's views even while the
        // holder object itself stays referenced.
        target.textViewShippingAddress = null;
        target.textViewPaymentMethod = null;
        target.dranoTraBankView = null;
        target.layoutTrackingNumber = null;
        target.textViewTrackingNumber = null;
        target.layoutTrackingCopy = null;
        target.layoutShippingAddressCopy = null;
        target.textViewContactNumber = null;
        target.internetBankingView = null;
    }
}
