/*
 * Sends a POST that deletes one comment by the id passed to the constructor and parses the reply
 * as a CommentDeleted inside a ResultEntity. getParams adds the id before SsRequest returns the
 * final map, and the outcome is tagged DELETE_STUFF.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.CommentDeleted;

import java.util.Map;

public class DeleteCommentRequest extends SsRequest<CommentDeleted> {
    private String mCommentId;

    public DeleteCommentRequest(String commentId) {
        super(Request.Method.POST,
                "https://api.market.example/stuff/comment/delete", new TypeReference<ResultEntity<CommentDeleted>>() {}.getType());
        mCommentId = commentId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The comment id goes out under the key comment, not id.
        putParam("comment", mCommentId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.DELETE_STUFF;
    }
}
