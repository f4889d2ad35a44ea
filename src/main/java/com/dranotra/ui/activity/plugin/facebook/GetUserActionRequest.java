/*
 * An empty request tagged with GetUserAction's type, so both carry the string "user".
 */
package com.dranotra.ui.activity.plugin.facebook;

public class GetUserActionRequest extends FacebookPlugin.RequestAction {

    public GetUserActionRequest() {
        super(GetUserAction.TYPE);
    }
}
