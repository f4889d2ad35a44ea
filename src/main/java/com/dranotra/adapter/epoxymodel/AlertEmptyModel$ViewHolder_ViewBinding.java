/*
 * Fills the message TextView of AlertEmptyModel's view holder by looking it up by id in the source
 * view, and throws if that view is missing or has the wrong type. unbind nulls the field and the
 * target, so a second call throws IllegalStateException.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;

public final class AlertEmptyModel$ViewHolder_ViewBinding implements Unbinder {
  private AlertEmptyModel.ViewHolder target;

  @UiThread
  public AlertEmptyModel$ViewHolder_ViewBinding(AlertEmptyModel.ViewHolder target, View source) {
    this.target = target;
    target.textViewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'textViewEmptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertEmptyModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewEmptyMessage = null;
  }
}
