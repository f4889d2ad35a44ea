/*
 * Opens PurchaseOrderFragment with a message group id, the item and the purchase order. The order
 * is stored under PurchaseOrderModel.TAG, as the purchase detail request also does.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.purchase.PurchaseOrderFragment;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;

public class PurchaseOrderFragmentRequest extends Request {

    public PurchaseOrderFragmentRequest(String groupMessageId, StuffModel stuffModel,PurchaseOrderModel orderModel) {
        super(PurchaseOrderFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotra.ui.fragment.purchase.PurchaseOrderFragment:groupMessageId", groupMessageId);
        bundle.putParcelable("com.dranotra.ui.model.StuffModel", stuffModel);
        bundle.putParcelable(PurchaseOrderModel.TAG, orderModel);
        setExtras(bundle);
    }
}
