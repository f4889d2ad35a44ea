/*
 * Requests a list of suggested users, sending an optional type and gender that callers set through
 * the setters before the request runs. The reply is parsed as a ResultEntity wrapping a List of
 * SuggestedUser.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.SuggestedUser;

import java.util.List;
import java.util.Map;

public class ListSuggestedUserRequest extends SsRequest<List<SuggestedUser>> {

    private String mType;
    private String mGender;

    /**
     * The anonymous TypeReference subclass keeps the full generic type, so the base class can
     * parse the ResultEntity wrapper with its list element type intact.
     */
    public ListSuggestedUserRequest() {
        super(
            "https://api.storefront.example/user/suggested/list",
            new TypeReference<ResultEntity<List<SuggestedUser>>>() {}.getType()
        );
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String forGender) {
        this.mGender = forGender;
    }

    /**
     * Builds the params from the current fields each time it is called, so setType and setGender
     * must run before the request is sent.
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("type", mType, true);
        putParam("forGender", mGender, true);
        return super.getParams();
    }

    /**
     * Returns null, so this request carries no event type, unlike the sibling requests that each
     * return an EventType constant.
     */
    @Nullable
    @Override
    public EventType getEventType() {
        return null;
    }

}
