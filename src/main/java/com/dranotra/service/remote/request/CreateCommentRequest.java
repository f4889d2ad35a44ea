/*
 * Posts a comment on one stuff item, with an optional list of mentioned names that is joined into
 * a single string when the parameters are built. The reply is parsed as a Comment, and the request
 * reports as CREATE_COMMENT.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateCommentRequest extends SsRequest<Comment> {

    private String mStuffId;
    private String mMessage;
    private List<String> mMentions;
    private String mMention;

    public CreateCommentRequest(String stuffId, String message) {
        super(Request.Method.POST, "https://api.market.example/stuff/comment/create", new TypeReference<ResultEntity<Comment>>(){}.getType());
        mStuffId = stuffId;
        mMessage = message;
        // The list starts empty and the joined string starts as an empty string, so with no
        // mentions the mentions parameter is an empty string.
        mMentions = new ArrayList<>();
        mMention = "";
    }

    public void setMentions(@NonNull List<String> mentions) {
        // An empty list is ignored and keeps any earlier mentions; a non-empty list replaces them
        // all.
        if (mentions.size() > 0) {
            mMentions.clear();
            mMentions.addAll(mentions);
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        // Join the mentions into a comma separated list
        if(mMentions.size() >= 1) {
            // Restarting from the first element on each call keeps repeated getParams calls from
            // appending the same names twice.
            mMention = mMentions.get(0);
        }
        // For example, the list a, b, c gives a, then a,b, then a,b,c.
        for (int i = 1; i < mMentions.size(); i++) {
            mMention = mMention + "," + mMentions.get(i);
        }

        putParam("stuff", mStuffId);
        putParam("message", mMessage);
        // Only mentions uses the three-argument putParam; stuff and message use the two-argument
        // form.
        putParam("mentions", mMention, true);
        return super.getParams();
    }

	@NonNull
	@Override
	public EventType getEventType() {
		return EventType.CREATE_COMMENT;
	}
}
