/*
 * Builds the request for ListPageAction, turning an optional Paging into string entries of the
 * request bundle.
 */
package com.dranotra.ui.activity.plugin.facebook;

import android.os.Bundle;

public class ListPageActionRequest extends FacebookPlugin.RequestAction {

    public ListPageActionRequest() {
        this(null);
    }

    public ListPageActionRequest(ListPageAction.Paging paging) {
        super(ListPageAction.TYPE);
        if (paging != null) {
            Bundle bundle = getData();
            // For example, Paging(25, 50, null) stores "25" and "50" and no cursor entry, while
            // the no-argument constructor adds none of these.
            bundle.putString("limit", String.valueOf(paging.getLimit()));
            bundle.putString("offset", String.valueOf(paging.getOffset()));
            if (paging.getFacebookPaging() != null) {
                bundle.putString("__after_id", paging.getFacebookPaging().getCursors().getAfter());
            }
        }
    }
}
