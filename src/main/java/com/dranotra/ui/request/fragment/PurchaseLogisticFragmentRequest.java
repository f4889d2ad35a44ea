/*
 * Opens PurchaseLogisticFragment with an order id, a message group id, the item and its logistic
 * data.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.purchase.PurchaseLogisticFragment;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class PurchaseLogisticFragmentRequest extends Request {

    public PurchaseLogisticFragmentRequest(
            String order_id,
            String message_id,
            StuffModel stuffModel,
            LogisticModel logisticModel) {
        super(PurchaseLogisticFragment.class);
        // No extras are set yet, so this is a new empty Bundle. It is kept only through setExtras
        // below.
        Bundle bundle = getExtras();
        bundle.putString("com.dranotra.ui.fragment.purchase.PurchaseLogisticFragment:orderId", order_id);
        bundle.putString("com.dranotra.ui.fragment.purchase.PurchaseLogisticFragment:groupMessageId", message_id);
        bundle.putParcelable("com.dranotra.ui.model.StuffModel", stuffModel);
        // The logistic model is wrapped with Parcels.wrap, while the item above is stored directly
        // as a Parcelable.
        bundle.putParcelable(LogisticModel.TAG, Parcels.wrap(logisticModel));
        setExtras(bundle);
    }
}
