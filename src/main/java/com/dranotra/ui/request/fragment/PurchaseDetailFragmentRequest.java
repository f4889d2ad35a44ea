/*
 * Opens PurchaseDetailFragment with a message group id, the item, the purchase order and the bank
 * list.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.dranotra.ui.fragment.purchase.PurchaseDetailFragment;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailFragmentRequest extends Request {

    public PurchaseDetailFragmentRequest(
            String groupMessageId,
            StuffModel stuffModel,
            PurchaseOrderModel orderModel,
            List<BankModel> bankModelList) {
        super(PurchaseDetailFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotra.ui.fragment.purchase.PurchaseDetailFragment:groupMessageId", groupMessageId);
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException. A null
        // list passes the cast and is stored as null.
        bundle.putParcelableArrayList("com.dranotra.ui.fragment.purchase.PurchaseDetailFragment:banks", (ArrayList<? extends Parcelable>) bankModelList);
        bundle.putParcelable("com.dranotra.ui.model.StuffModel", stuffModel);
        // Uses the order model's own TAG as the key, the same key the purchase order request uses.
        bundle.putParcelable(PurchaseOrderModel.TAG, orderModel);
        setExtras(bundle);
    }
}
