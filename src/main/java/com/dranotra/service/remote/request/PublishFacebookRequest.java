/*
 * Asks the server to publish one stuff item to Facebook, given the item id and a Facebook token
 * passed at construction. Both values go into the params, and the reply is parsed as the Stuff
 * under FACEBOOK_PUBLIC_STUFF.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class PublishFacebookRequest extends SsRequest<Stuff> {

    private String mStuffId;
    private String mFacebookToken;

    /**
     * Calls the base constructor that takes no explicit method, unlike the page variant, which
     * passes POST.
     */
    public PublishFacebookRequest(String stuffId,String token) {
        super(
                "https://api.storefront.example/stuff/publish/facebook",
                new TypeReference<ResultEntity<Stuff>>(){}.getType()
        );

        this.mStuffId = stuffId;
        this.mFacebookToken = token;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The item id is sent under stuff and the token under fbToken.
        putParam("stuff", mStuffId, true);
        putParam("fbToken", mFacebookToken, true);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.FACEBOOK_PUBLIC_STUFF;
    }
}
