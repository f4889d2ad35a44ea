/*
 * Loads a user's wish list, with optional page and limit, and turns the server reply into an
 * SsEvent for the listener. A successful reply delivers the output list. One specific server error
 * means the list is empty, and it is turned into an empty list instead of an error. Any other
 * error is delivered as an error event. Page and limit use -1 to mean "not set".
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Wish;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ListWishRequest extends SsRequest<List<Wish>> {

    private String mOwnerId;
    /**
     * -1 marks page and limit as unset, and getParams passes null for them in that case.
     */
    private int mPage = -1;
    private int mLimit = -1;

    public ListWishRequest() {
        super(
                "https://api.storefront.example/user/wish/list",
                new TypeReference<ResultEntity<List<Wish>>>(){}.getType()
        );
    }

    /**
     * Overrides the base delivery so that the empty-list error counts as success. Nothing happens
     * when no listener is registered.
     */
    @Override
    protected void deliverResponse(ResultEntity<List<Wish>> response) {
        Response.Listener<SsEvent<List<Wish>>> listener = getListener();
        if (listener != null) {
            SsEvent<List<Wish>> ssResponse;
            // When the action flag is false, getError() is passed to isListWishEmptyError, which
            // is annotated @NonNull and dereferences it.
            if (response.getAction()) {
                ssResponse = new SsEvent<>(getEventType(), response.getOutput());
            }

            else if(isListWishEmptyError(response.getError())){
                ssResponse = new SsEvent<>(getEventType(), Collections.<Wish>emptyList());
            }
            else {
                ssResponse = new SsEvent<>(getEventType(), response.getError());
            }

            // The event carries mEventTag from the base class, so the receiver can match the event
            // to the request that caused it.
            ssResponse.setTag(mEventTag);
            listener.onResponse(ssResponse);
        }
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        putParam("id", mOwnerId, true);
        // A value of -1 becomes null. Any other value, including 0, is sent as its decimal string,
        // so page 3 becomes "3".
        putParam("page", mPage==-1?null:String.valueOf(mPage), true);
        putParam("limit", mLimit==-1?null:String.valueOf(mLimit) , true);
        return super.getParams();
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_WISH;
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
    }

    // An empty wish list is reported by the server as this error code/domain pair
    public boolean isListWishEmptyError(@NonNull ErrorEntity error){
        // Both the code and the domain must match; a matching code in any other domain is still
        // treated as an error.
        return error.getCode() == 10000 && error.getDomain() == 100000;
    }
}
