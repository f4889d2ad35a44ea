/*
 * Fills the three views of AlertHeaderModel's view holder, the message text, the avatar image and
 * the clickable row, by looking each up by id in the source view. A missing view or a wrong type
 * makes the constructor throw. unbind nulls all three fields and the target, so a second call
 * throws IllegalStateException.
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

public final class AlertHeaderModel$ViewHolder_ViewBinding implements Unbinder {
  private AlertHeaderModel.ViewHolder target;

  @UiThread
  public AlertHeaderModel$ViewHolder_ViewBinding(AlertHeaderModel.ViewHolder target, View source) {
    this.target = target;
    target.textViewAlertMessage = Utils.findRequiredViewAsType(source, R.id.textview_alert_message, "field 'textViewAlertMessage'", TextView.class);
    target.imageViewAlertAvatar = Utils.findRequiredViewAsType(source, R.id.alert_avatar, "field 'imageViewAlertAvatar'", ImageView.class);
    target.layoutHeaderAlert = Utils.findRequiredViewAsType(source, R.id.alert_row, "field 'layoutHeaderAlert'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlertHeaderModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder is no longer referenced and a repeated unbind is
    // caught by the check above.
    this.target = null;

    target.textViewAlertMessage = null;
    target.imageViewAlertAvatar = null;
    target.layoutHeaderAlert = null;
  }
}
