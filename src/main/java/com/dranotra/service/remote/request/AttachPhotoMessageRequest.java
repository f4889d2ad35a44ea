package com.dranotra.service.remote.request;

import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.param.AttachImageParam;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;

public class AttachPhotoMessageRequest extends SsRequest<Message> {

    public static final int PRIVATE_MESSAGE = 1;
    public static final int OFFER_MESSAGE = 2;

    // Private messages go to the message endpoint, everything else to the offer endpoint
    public AttachPhotoMessageRequest(int action, AttachImageParam params) {
        // Only PRIVATE_MESSAGE picks the message endpoint. OFFER_MESSAGE and any other value, such
        // as 0 or 3, go to the offer endpoint.
        this(action == PRIVATE_MESSAGE ? "https://api.market.example/message/send" : "https://api.market.example/offer",
                params);
    }

    public AttachPhotoMessageRequest(String url, AttachImageParam params) {
        super(Request.Method.POST, url, new TypeReference<ResultEntity<Message>>() {
        }.getType(), params.getParams());
        // The image is always sent as the file part image, named image.jpg with type image/jpeg.
        putFile("image", "image.jpg", "image/jpeg", params.getImage());
    }

    @Override
    public EventType getEventType() {
        return EventType.ATTACH_IMAGE;
    }
}
