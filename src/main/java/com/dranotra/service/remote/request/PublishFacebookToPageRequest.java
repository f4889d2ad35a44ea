/*
 * Publishes a stuff item to a Facebook page by POST. It carries the item id, the page id, a detail
 * text, a page token and a user Facebook token. It shares FACEBOOK_PUBLIC_STUFF with the plain
 * publish request, so listeners cannot tell the two apart by event type alone.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class PublishFacebookToPageRequest extends SsRequest<Stuff> {

    private String mStuffId;
    private String mPageToken;
    private String mFacebookToken;
    private String mStuffDetail;
    private String mPageId;

    /**
     * Argument order is stuffId, pageId, detail, pageToken, fbToken. Swapping the two tokens would
     * send each one under the other's key.
     */
    public PublishFacebookToPageRequest(String stuffId, String pageId, String detail, String pageToken, String fbToken) {
        super(
                Request.Method.POST,
                "https://api.storefront.example/stuff/publish/facebook/page",
                new TypeReference<ResultEntity<Stuff>>(){}.getType()
        );

        this.mStuffId = stuffId;
        this.mPageId = pageId;
        this.mStuffDetail = detail;
        this.mPageToken = pageToken;
        this.mFacebookToken = fbToken;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuff", mStuffId, true);
        putParam("pageId", mPageId, true);
        putParam("detail", mStuffDetail, true);
        // The page token goes under token, kept apart from the user token, which goes under
        // fbToken.
        putParam("token", mPageToken, true);
        putParam("fbToken", mFacebookToken, true);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.FACEBOOK_PUBLIC_STUFF;
    }
}
