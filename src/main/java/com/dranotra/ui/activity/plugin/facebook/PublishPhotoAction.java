/*
 * Posts a photo to the Graph path /me/photos with the current access token, sending the action
 * bundle unchanged as request parameters, so the url and caption entries from
 * PublishPhotoActionRequest become the post fields. It asks for publish_actions and publish_pages
 * under the publish permission type and reports the JSON reply or an error message to a
 * PublishPhotoListener.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PublishPhotoAction implements FacebookPlugin.Action {

    public static final String TYPE = "PUBLISH_PHOTO";

    private PublishPhotoListener mListener;

    public PublishPhotoAction(PublishPhotoListener listener) {
        mListener = listener;
    }

    @Override
    public FacebookPlugin.PermissionType getPermissionType() {
        return FacebookPlugin.PermissionType.PUBLISH;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList("publish_actions", "publish_pages");
    }

    @Override
    public void handleAction(Bundle actionData) {
        // Both this callback and handleError check for a null listener, so an action built without
        // one still sends the post and ignores the outcome.
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/photos", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (mListener != null) {
                    if (response.getError() != null) {
                        mListener.onPublishPhotoError(response.getError().getErrorMessage());
                    } else {
                        mListener.onPublishPhotoSuccess(response.getJSONObject());
                    }
                }
            }
        });
        // POST has to be set before sending, because a path request otherwise goes out with the
        // default GET.
        request.setHttpMethod(HttpMethod.POST);
        request.setParameters(actionData);
        request.executeAsync();
    }

    @Override
    public void handleError(String message) {
        if (mListener != null) {
            mListener.onPublishPhotoError(message);
        }
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public interface PublishPhotoListener {
        void onPublishPhotoSuccess(JSONObject result);

        void onPublishPhotoError(String error);
    }
}
