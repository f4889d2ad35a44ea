/*
 * Receives the outcome of one API request: either the unwrapped data with its pagination, or an
 * InstagramException.
 */
package com.dranotra.ui.activity.plugin.instagram.interfaces;

import com.dranotra.ui.activity.plugin.instagram.exceptions.InstagramException;
import com.dranotra.ui.activity.plugin.instagram.objects.IGPagInfo;

public interface InstagramAPIResponseCallback<T> {
    void onResponse(T response, IGPagInfo paginationInfo);

    void onFailure(InstagramException exception);
}
