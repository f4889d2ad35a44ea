/*
 * Connects the four view fields of the verify-email row holder to views found by id in an inflated
 * row, and later clears them again. The constructor fills every field at once. Unbind nulls the
 * fields and the stored target, so a second unbind call throws instead of silently doing nothing.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class AlertVerifyEmailModel$ViewHolder_ViewBinding implements Unbinder {
    private AlertVerifyEmailModel.ViewHolder target;

    @UiThread
    public AlertVerifyEmailModel$ViewHolder_ViewBinding(AlertVerifyEmailModel.ViewHolder target, View view) {
        this.target = target;

        // The quoted field name is used only in the error raised when this id is missing from the
        // view tree.
        target.layoutVerifyEmail = Utils.findRequiredView(view, R.id.alert_email_layout, "field 'layoutVerifyEmail'");
        target.textViewEmail = Utils.findRequiredViewAsType(view, R.id.alert_email_message, "field 'textViewEmail'", TextView.class);
        target.textViewAlertSendEmail = Utils.findRequiredViewAsType(view, R.id.alert_send_email, "field 'textViewAlertSendEmail'", TextView.class);
        target.textViewAlertChangeEmail = Utils.findRequiredViewAsType(view, R.id.alert_change_email, "field 'textViewAlertChangeEmail'", TextView.class);
    }

    @Override
    public void unbind() {
        AlertVerifyEmailModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.layoutVerifyEmail = null;
        target.textViewEmail = null;
        target.textViewAlertSendEmail = null;
        target.textViewAlertChangeEmail = null;
    }
}
