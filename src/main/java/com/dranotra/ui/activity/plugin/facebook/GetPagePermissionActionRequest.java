/*
 * Posting this request runs the action registered under GetPagePermissionAction.TYPE.
 */
package com.dranotra.ui.activity.plugin.facebook;

public class GetPagePermissionActionRequest extends FacebookPlugin.RequestAction {

    public GetPagePermissionActionRequest() {
        super(GetPagePermissionAction.TYPE);
    }
}
