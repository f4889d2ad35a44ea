/*
 * Fetches a user's bank accounts through the SsRequest constructor that takes no method argument.
 * The reply is parsed as a list of Bank in a ResultEntity and tagged LIST_PURCHASE_BANK.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Bank;

import java.util.List;
import java.util.Map;

public class GetBankAccountRequest extends SsRequest<List<Bank>> {
    private String mUserId;

    public GetBankAccountRequest() {
        super("https://api.market.example/user/bank", new TypeReference<ResultEntity<List<Bank>>>() {}.getType());
    }

    /**
     * Must be called before getParams runs for the id to be sent. Until then mUserId is null.
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("id", mUserId, true);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_PURCHASE_BANK;
    }
}
