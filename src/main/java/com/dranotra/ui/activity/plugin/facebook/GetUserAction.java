/*
 * Fetches the signed-in user's profile through a Graph API me request made with the current access
 * token, and reports the raw JSON or an error message to a ReadUserListener. It declares read
 * permissions public_profile and email under the type "user", and GetUserActionRequest carries
 * that same type string.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class GetUserAction implements FacebookPlugin.Action {

    public ReadUserListener mListener;
    public static final String TYPE = "user";

    public GetUserAction(ReadUserListener listener) {
        mListener = listener;
    }

    @Override
    public FacebookPlugin.PermissionType getPermissionType() {
        return FacebookPlugin.PermissionType.READ;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList("public_profile", "email");
    }

    @Override
    public void handleAction(Bundle actionData) {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the request failed, so the message is taken from the
                        // response's error instead.
                        if (object == null) {
                            mListener.onReadUserError(response.getError().getErrorMessage());
                        } else {
                            mListener.onReadUserSuccess(object);
                        }
                    }
                });
        // The fields parameter limits the returned JSON to these keys, so a key left out here will
        // not appear in the object passed to onReadUserSuccess.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,first_name,last_name,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void handleError(String message) {
        mListener.onReadUserError(message);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public interface ReadUserListener {
        void onReadUserSuccess(JSONObject user);
        void onReadUserError(String error);
    }
}
