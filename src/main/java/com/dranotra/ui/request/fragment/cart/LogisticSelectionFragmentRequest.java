/*
 * Builds the request that opens LogisticSelectionFragment, packing the seller id, product
 * quantity, cart total, current logistic choice and the list of choices into its extras.
 */
package com.dranotra.ui.request.fragment.cart;

import android.os.Bundle;

import com.dranotra.ui.fragment.cart.LogisticSelectionFragment;
import com.dranotra.ui.fragment.cart.model.LogisticMethod;
import com.dranotra.ui.request.Request;

import java.util.List;

import org.parceler.Parcels;

public class LogisticSelectionFragmentRequest extends Request {

    public LogisticSelectionFragmentRequest(int amountOfProduct, double totalPrice, String sellerUserId, LogisticMethod selectedLogistic, List<LogisticMethod> logisticList) {
        super(LogisticSelectionFragment.class);
        Bundle extras = new Bundle();
        extras.putString(":extra-seller-id", sellerUserId);
        extras.putInt(":extra-quantity", amountOfProduct);
        extras.putDouble(":extra-cart-total-price", totalPrice);
        // Both the selected method and the list go through Parcels.wrap, so the fragment must
        // unwrap them with Parcels rather than read them as plain parcelables.
        extras.putParcelable(":extra-selected-logistic", Parcels.wrap(selectedLogistic));
        extras.putParcelable(":extra-logistic-list", Parcels.wrap(logisticList));
        this.setExtras(extras);
    }
}
