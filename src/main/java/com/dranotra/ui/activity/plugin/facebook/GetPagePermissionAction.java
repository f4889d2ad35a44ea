/*
 * Defines the FacebookPlugin action that asks for the manage_pages permission as a publish
 * permission. It reports the result to its listener and ignores the request bundle.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class GetPagePermissionAction implements FacebookPlugin.Action {

    public static final String TYPE = "request_page_permission";

    private PermissionListener mListener;

    /**
     * The listener receives both outcomes; FacebookPlugin calls exactly one of them per request.
     */
    public GetPagePermissionAction(PermissionListener listener) {
        mListener = listener;
    }

    @Override
    public void handleAction(Bundle param) {
        // Reached only after FacebookPlugin confirms the token holds manage_pages.
        mListener.onPagePermissionSuccess();
    }

    @Override
    public void handleError(String message) {
        // Receives FacebookPlugin's cancel text or the SDK error message.
        mListener.onPagePermissionError(message);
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
        // Compared with containsAll against the current token's permissions.
        return Arrays.asList("manage_pages");
    }

    public interface PermissionListener {

        void onPagePermissionSuccess();

        void onPagePermissionError(String error);
    }
}
