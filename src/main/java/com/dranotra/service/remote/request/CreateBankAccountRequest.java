/*
 * Posts bank account details taken from a BankModel to the user bank endpoint and parses the reply
 * as a list of Bank. The request reports as ADD_PURCHASE_BANK.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Bank;
import com.dranotra.ui.model.BankModel;

import java.util.List;
import java.util.Map;

public class CreateBankAccountRequest extends SsRequest<List<Bank>> {

    private BankModel mBank;

    public CreateBankAccountRequest(BankModel bank) {
        super(Request.Method.POST, "https://api.market.example/user/bank", new TypeReference<ResultEntity<List<Bank>>>(){}.getType());
        mBank = bank;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // With a null model, none of the bank, number or name parameters are put, and only what
        // super.getParams returns is sent.
        if (mBank != null) {
            // Each field goes through the three-argument putParam, and each is read from the model
            // every time getParams is called.
            putParam("bank", mBank.getBank(), true);
            putParam("number", mBank.getNumber(), true);
            putParam("name", mBank.getName(), true);
        }
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.ADD_PURCHASE_BANK;
    }
}
