/*
 * Posts a message about one stuff item to the offer endpoint and parses the reply as a Message.
 * The stuff id and text come from the constructor but can be replaced through setters, and an
 * optional offer group id can be added. All three values are read only when getParams runs, so
 * setters must be called before then. The request reports as CREATE_OFFER_MESSAGE.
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

public class CreateOfferMessageRequest extends SsRequest<Message> {

    private String mStuffId;
    private String mMessage;
    /**
     * Null unless setGroupMessageId is called.
     */
    private String mGroupMessageId;

	public CreateOfferMessageRequest(String stuffId, String message) {
		super(Request.Method.POST, "https://api.market.example/offer", new TypeReference<ResultEntity<Message>>(){}.getType());
        mStuffId = stuffId;
        mMessage = message;
	}

    public void setStuffId(String stuffId) {
        mStuffId = stuffId;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setGroupMessageId(String groupId) {
        mGroupMessageId = groupId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuff", mStuffId);
        putParam("message", mMessage);
        // The group id goes under the key offer through the three-argument putParam.
        putParam("offer", mGroupMessageId, true);
        return super.getParams();
    }

	@NonNull
	@Override
	public EventType getEventType() {
		return EventType.CREATE_OFFER_MESSAGE;
	}
}
