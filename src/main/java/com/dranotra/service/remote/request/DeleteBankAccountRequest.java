/*
 * Sends a POST that removes one bank account, identified by the id given at construction. The
 * reply is parsed as a list of Bank entries wrapped in a ResultEntity and reported under
 * DELETE_PURCHASE_BANK.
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

import java.util.List;
import java.util.Map;

public class DeleteBankAccountRequest extends SsRequest<List<Bank>> {
    private String mId;

    public DeleteBankAccountRequest(String id) {
        super(Request.Method.POST,
                "https://api.market.example/user/bank/remove", new TypeReference<ResultEntity<List<Bank>>>() {}.getType());
        this.mId = id;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The id enters the parameter map only when getParams runs. SsRequest then returns the
        // collected map. Most requests here build their parameters this same way.
        putParam("id", mId,true);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.DELETE_PURCHASE_BANK;
    }
}
