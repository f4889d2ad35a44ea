/*
 * Opens LogisticMethodEditItemFragment with a server-side and a client-side logistic method plus
 * the seller id.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.cart.model.LogisticMethod;
import com.dranotra.ui.fragment.sell.LogisticMethodEditItemFragment;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class LogisticMethodEditItemFragmentRequest extends Request {

    public LogisticMethodEditItemFragmentRequest(LogisticMethod serverLogisticMethod, LogisticMethod clientLogisticMethod, String sellerId) {
        super(LogisticMethodEditItemFragment.class);
        Bundle bundle = new Bundle();
        // Null methods are left out rather than wrapped, so a missing key means that method was
        // null. Each present method is wrapped with Parceler's Parcels.wrap to become a
        // Parcelable.
        if (clientLogisticMethod != null) {
            bundle.putParcelable("extras-logistic-client", Parcels.wrap(clientLogisticMethod));
        }
        if (serverLogisticMethod != null) {
            bundle.putParcelable("extras-logistic-server", Parcels.wrap(serverLogisticMethod));
        }
        bundle.putString("extras-seller-id", sellerId);
        setExtras(bundle);
    }
}
