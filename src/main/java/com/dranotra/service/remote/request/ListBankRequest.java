/*
 * Fetches the list of banks as TransactionBankEntity items inside a ResultEntity. It adds no
 * parameters and keeps the SsRequest parsing, so only its URL, type token and LIST_BANK event type
 * set it apart.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.dranotra.data.entity.TransactionBankEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.List;

public class ListBankRequest extends SsRequest<List<TransactionBankEntity>> {

    public ListBankRequest() {
        super("https://api.market.example/bank/list", new TypeReference<ResultEntity<List<TransactionBankEntity>>>() {
        }.getType());
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_BANK;
    }
}
