/*
 * Builds the request that opens BankListDranotraFragment, wrapping the transaction bank model with
 * Parceler and storing it under TransactionBankModel.TAG, so the key is defined beside the model
 * class.
 */
package com.dranotra.ui.request.fragment.payment;

import android.os.Bundle;

import com.dranotra.ui.fragment.payment.BankListDranotraFragment;
import com.dranotra.ui.model.TransactionBankModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class BankListDranotraFragmentRequest extends Request {

    public BankListDranotraFragmentRequest(TransactionBankModel transactionBankModel) {
        super(BankListDranotraFragment.class);

        Bundle extras = new Bundle();
        extras.putParcelable(TransactionBankModel.TAG, Parcels.wrap(transactionBankModel));
        this.setExtras(extras);
    }
}
