/*
 * Defines the FacebookPlugin action that asks for publish_actions as a publish permission. It
 * calls its listener on success or error and ignores the request bundle.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class GetPublishPermissionAction implements FacebookPlugin.Action {

    public static final String TYPE = "request_publish_permission";

    private PermissionListener mListener;

    /**
     * The listener receives both outcomes; FacebookPlugin calls exactly one of them per request.
     */
    public GetPublishPermissionAction(PermissionListener listener) {
        mListener = listener;
    }

    @Override
    public void handleAction(Bundle param) {
        // Reached only after the current token holds publish_actions.
        mListener.onPublishPermissionSuccess();
    }

    @Override
    public void handleError(String message) {
        // Receives either the cancel text or the SDK error message.
        mListener.onPublishPermissionError(message);
    }

    @Override
    public FacebookPlugin.PermissionType getPermissionType() {
        return FacebookPlugin.PermissionType.PUBLISH;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public List<String> getPermissions() {
        // FacebookPlugin requests this list through logInWithPublishPermissions when the token
        // lacks it.
        return Arrays.asList("publish_actions");
    }

    public interface PermissionListener {

        void onPublishPermissionSuccess();

        void onPublishPermissionError(String error);
    }
}
