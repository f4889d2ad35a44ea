/*
 * Registers a new account by POSTing the user details, a device id and, when present, Facebook
 * link data. The caller builds a UserParam, passes it with the device id, and may call setFacebook
 * and setAvatar before the request is sent. getParams reads all of these at the time it is called.
 * The Facebook data is serialized to one JSON string with the shared Gson instance. The reply is a
 * ResultEntity wrapping User, delivered as REGISTER.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Map;

public class RegisterRequest extends SsRequest<User> {

    /**
     * Held by reference, so setAvatar writes into this same object and the caller's UserParam
     * changes too.
     */
    private final UserParam mUser;
    private final String mUuid;
    /**
     * Optional; when it is null, no facebook parameter is added.
     */
    private FacebookParam mFacebook;

    public RegisterRequest(UserParam user, String uuid) {
        super(Request.Method.POST, "https://api.storefront.example/user/register", new TypeReference<ResultEntity<User>>() {
        }.getType());

        this.mUser = user;
        this.mUuid = uuid;
    }

    @Override
    public EventType getEventType() {
        return EventType.REGISTER;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        if (mFacebook != null) {
            // Gson turns the id, token and email fields of FacebookParam into a single JSON object
            // string.
            putParam("facebook", GsonFactory.getInstance().toJson(mFacebook), true);
        }

        putParam("username", mUser.getUsername(), true);
        putParam("firstname", mUser.getFirstname(), true);
        putParam("lastname", mUser.getLastname(), true);
        putParam("email", mUser.getEmail(), true);
        putParam("password", mUser.getPassword(), true);
        putParam("confirm", mUser.getConfirm(), true);
        // The country is fixed to TH for every registration and, unlike the other fields, uses the
        // two-argument putParam.
        putParam("country", "TH");
        putParam("gender", mUser.getGender(), true);
        putParam("avatar", mUser.getAvatar(), true);
        putParam("reference", mUser.getReference(), true);
        // The uuid from the constructor is sent as deviceId.
        putParam("deviceId", mUuid, true);

        return super.getParams();
    }

    public void setFacebook(FacebookParam facebookParam) {
        mFacebook = facebookParam;
    }

    /**
     * Delegates to the held UserParam, because avatar is not one of UserParam's constructor
     * arguments.
     */
    public void setAvatar(String avatar) {
        mUser.setAvatar(avatar);
    }

    /**
     * Holder whose public fields are what Gson writes into the facebook JSON.
     */
    public static class FacebookParam {
        public String id;
        public String token;
        public String email;

        public FacebookParam(String id, String token, String email) {
            this.id = id;
            this.token = token;
            this.email = email;
        }

        public String getId() {
            return this.id;
        }

        public String getEmail() {
            return this.email;
        }

        public String getToken() {
            return this.token;
        }
    }

    /**
     * Holds the registration form values. Avatar starts as null and is filled only through
     * setAvatar.
     */
    public static class UserParam {
        public String email;
        public String username;
        public String firstname;
        public String gender;
        public String avatar;
        public String password;
        public String confirm;
        public String lastname;
        public String reference;

        /**
         * Parameter order is email, username, firstname, lastname, confirm, password, gender,
         * reference. Confirm comes before password, so callers passing them positionally must keep
         * that order.
         */
        public UserParam(String email, String username, String firstname, String lastname, String confirm,
                         String password, String gender, String reference) {
            this.email = email;
            this.username = username;
            this.firstname = firstname;
            this.confirm = confirm;
            this.password = password;
            this.lastname = lastname;
            this.gender = gender;
            this.reference = reference;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getGender() {
            return gender;
        }

        public String getLastname() {
            return lastname;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPassword() {
            return password;
        }

        public String getConfirm() {
            return confirm;
        }

        public String getReference() {
            return reference;
        }
    }
}
