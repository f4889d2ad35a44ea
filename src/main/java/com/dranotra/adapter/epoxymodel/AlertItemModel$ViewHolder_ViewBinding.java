/*
 * Connects an alert row's views to the six view fields of AlertItemModel.ViewHolder, and later
 * disconnects them. The constructor looks up each view by id under the given root and stores it on
 * the holder. unbind nulls the same fields and drops the holder, so it can run only once for each
 * binding.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class AlertItemModel$ViewHolder_ViewBinding implements Unbinder {

    private AlertItemModel.ViewHolder target;

    @UiThread
    public AlertItemModel$ViewHolder_ViewBinding(AlertItemModel.ViewHolder target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name goes into that error. So the row layout must contain
        // all six ids.
        target.layoutInbox = Utils.findRequiredViewAsType(view, R.id.alertRow, "field 'layoutInbox'", RelativeLayout.class);
        target.textViewAlertTitle = Utils.findRequiredViewAsType(view, R.id.textViewAlertTitle, "field 'textViewAlertTitle'", TextView.class);
        target.textViewAlertMessage = Utils.findRequiredViewAsType(view, R.id.textViewAlertMessage, "field 'textViewAlertMessage'", TextView.class);
        target.textViewAlertTime = Utils.findRequiredViewAsType(view, R.id.textViewAlertTime, "field 'textViewAlertTime'", TextView.class);
        target.imageViewAlertStuff = Utils.findRequiredViewAsType(view, R.id.imageViewAlertStuff, "field 'imageViewAlertStuff'", ImageView.class);
        target.imageViewAlertAvatar = Utils.findRequiredViewAsType(view, R.id.imageViewAlertAvatar, "field 'imageViewAlertAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws instead of silently unbinding twice.
        AlertItemModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.layoutInbox = null;
        target.textViewAlertTitle = null;
        target.textViewAlertMessage = null;
        target.textViewAlertTime = null;
        target.imageViewAlertStuff = null;
        target.imageViewAlertAvatar = null;
    }
}
