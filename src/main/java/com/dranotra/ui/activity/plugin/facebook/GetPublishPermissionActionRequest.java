/*
 * Posting this request runs the action registered under GetPublishPermissionAction.TYPE.
 */
package com.dranotra.ui.activity.plugin.facebook;

public class GetPublishPermissionActionRequest extends FacebookPlugin.RequestAction {

    public GetPublishPermissionActionRequest() {
        super(GetPublishPermissionAction.TYPE);
    }
}
