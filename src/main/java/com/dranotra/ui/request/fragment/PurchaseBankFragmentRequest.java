/*
 * Opens PurchaseBankFragment with a list of banks.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.dranotra.ui.fragment.purchase.PurchaseBankFragment;
import com.dranotra.ui.model.BankModel;
import com.dranotra.ui.request.Request;

import java.util.ArrayList;
import java.util.List;

public class PurchaseBankFragmentRequest extends Request {
    public PurchaseBankFragmentRequest(List<BankModel> bankModelList) {
        super(PurchaseBankFragment.class);
        // Returns a new empty Bundle, because no extras are set yet. The setExtras call below is
        // what keeps it.
        Bundle bundle = getExtras();
        // The list must be an ArrayList at runtime, or the cast throws ClassCastException.
        bundle.putParcelableArrayList("com.dranotra.ui.fragment.purchase.PurchaseBankFragment:banks", (ArrayList<? extends Parcelable>) bankModelList);
        setExtras(bundle);
    }
}
