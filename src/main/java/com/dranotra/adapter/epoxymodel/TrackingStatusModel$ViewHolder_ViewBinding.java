/*
 * Binds the three view fields of TrackingStatusModel.ViewHolder by looking each one up by id in
 * the given view and casting it to the field's type. Utils.findRequiredViewAsType throws if a view
 * is missing or of the wrong type. unbind nulls the fields and the held target, so one binding can
 * be cleared only once.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class TrackingStatusModel$ViewHolder_ViewBinding implements Unbinder {
    private TrackingStatusModel.ViewHolder target;

    @UiThread
    public TrackingStatusModel$ViewHolder_ViewBinding(TrackingStatusModel.ViewHolder target, View view) {
        this.target = target;

        target.textViewShippingMethod = Utils.findRequiredViewAsType(view, R.id.textViewShippingMethod, "field 'textViewShippingMethod'", TextView.class);
        target.layoutTrackingCopy = Utils.findRequiredViewAsType(view, R.id.layoutTrackingCopy, "field 'layoutTrackingCopy'", LinearLayout.class);
        target.textViewTrackingNumber = Utils.findRequiredViewAsType(view, R.id.textViewTrackingNumber, "field 'textViewTrackingNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        // Null target means unbind already ran, so a second call throws instead of silently doing
        // nothing.
        TrackingStatusModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.textViewShippingMethod = null;
        target.layoutTrackingCopy = null;
        target.textViewTrackingNumber = null;
    }
}
