/*
 * Asks for the comments on one item. The id given to the constructor is stored and put under the
 * "stuff" key each time getParams runs, before the inherited map is returned. The decoded
 * ResultEntity<List<Comment>> is labelled LIST_COMMENT_STUFF.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Comment;

import java.util.List;
import java.util.Map;

public class ListCommentStuffRequest extends SsRequest<List<Comment>> {

    private String mStuffId;

    public ListCommentStuffRequest(String stuffId) {
        super("https://api.marketplace.example/stuff/comment/get", new TypeReference<ResultEntity<List<Comment>>>() {
        }.getType());
        this.mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Uses the two-argument putParam, unlike the optional fields in other requests that pass
        // true as a third argument.
        putParam("stuff", mStuffId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_COMMENT_STUFF;
    }
}
