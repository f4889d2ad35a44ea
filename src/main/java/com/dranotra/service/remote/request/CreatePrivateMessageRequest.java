/*
 * Posts a private message to another user and parses the reply as a Message. The constructor takes
 * no data: the recipient and the text are given through setters, which must be called before
 * getParams builds the parameters. The request reports as CREATE_PRIVATE_MESSAGE.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;

import java.util.Map;

public class CreatePrivateMessageRequest extends SsRequest<Message> {

    private String mToUserId;
    private String mMessage;

    public CreatePrivateMessageRequest() {
        super(Request.Method.POST, "https://api.market.example/message/send", new TypeReference<ResultEntity<Message>>(){}.getType());
    }

    public void setToUserId(String toUserId) {
        mToUserId = toUserId;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Both values are sent as they stand, including null if their setter was never called.
        putParam("to", mToUserId);
        putParam("message", mMessage);
        return super.getParams();
    }

    @NonNull
	@Override
	public EventType getEventType() {
		return EventType.CREATE_PRIVATE_MESSAGE;
	}
}
