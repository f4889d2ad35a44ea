/*
 * Posts the user's editable profile to the user update endpoint and expects the updated User back.
 * The constructor takes the User. Password and confirmation are optional setters that must be
 * called before getParams. getParams serialises the push settings to JSON and stages every field.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Map;

/**
 * Update user stuff
 */
public class UpdateUserRequest extends SsRequest<User> {

    private User mUser;
    /**
     * Both stay null unless their setters are called, and they are passed to putParam as they are.
     */
    private String mPassword;
    private String mConfirm;

    public UpdateUserRequest(User user) {
        super(Method.POST, "https://api.market.example/user/update", new TypeReference<ResultEntity<User>>() {
        }.getType());
        mUser = user;
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_USER;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        // The push settings object is turned into a JSON string with the shared Gson instance and
        // sent as one parameter. The user must be non-null.
        String push = GsonFactory.getInstance().toJson(mUser.getPush());
        // Country and detail use the two-argument putParam, while the remaining fields pass true
        // as a third argument.
        putParam("country", mUser.getCountry());
        putParam("push", push, true);
        putParam("detail", mUser.getDetail());
        putParam("firstname", mUser.getFirstname(), true);
        putParam("lastname", mUser.getLastname(), true);
        putParam("username", mUser.getUsername(), true);
        putParam("email", mUser.getEmail(), true);
        putParam("password", mPassword, true);
        putParam("confirm", mConfirm, true);
        return super.getParams();
    }

    public User getUser() {
        return mUser;
    }

}
