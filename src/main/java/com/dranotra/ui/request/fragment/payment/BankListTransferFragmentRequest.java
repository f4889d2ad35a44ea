/*
 * Builds the request that opens BankListTransferFragment, storing the Parceler-wrapped transaction
 * bank model under TransactionBankModel.TAG and the extra string under
 * TransactionBankModel.OPTIONAL; both keys come from the model class, so the same keys serve for
 * reading them back.
 */
package com.dranotra.ui.request.fragment.payment;

import android.os.Bundle;

import com.dranotra.ui.fragment.payment.BankListTransferFragment;
import com.dranotra.ui.model.TransactionBankModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class BankListTransferFragmentRequest extends Request {

    public BankListTransferFragmentRequest(TransactionBankModel transactionBankModel, String optional) {
        super(BankListTransferFragment.class);

        Bundle extras = new Bundle();
        extras.putParcelable(TransactionBankModel.TAG, Parcels.wrap(transactionBankModel));
        extras.putString(TransactionBankModel.OPTIONAL, optional);
        this.setExtras(extras);
    }
}
