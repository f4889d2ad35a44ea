/*
 * Posts the device's current time as the user's last-seen moment and expects the updated User
 * back. The constructor takes no input. The timestamp is produced inside getParams, and the
 * response is tagged UPDATE_LAST_SEEN.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Calendar;
import java.util.Map;

public class UpdateLastSeenRequest extends SsRequest<User> {

    public UpdateLastSeenRequest(){
        super(Method.POST, "https://api.market.example/user/update/lastSeen", new TypeReference<ResultEntity<User>>() {
        }.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The time is read when the parameters are built, not when the request is created. It is
        // sent as decimal milliseconds since the epoch, for example "1500000000000".
        putParam("times", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_LAST_SEEN;
    }
}
