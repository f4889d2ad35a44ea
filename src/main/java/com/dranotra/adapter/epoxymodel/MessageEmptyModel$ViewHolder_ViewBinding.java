/*
 * Connects a MessageEmptyModel.ViewHolder to its single message TextView and releases it again
 * under ButterKnife's Unbinder contract. The constructor finds the view by id in the source and
 * stores it in the holder. unbind clears that field and its own reference, and it throws if called
 * a second time.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranotra.R;

public final class MessageEmptyModel$ViewHolder_ViewBinding implements Unbinder {
  private MessageEmptyModel.ViewHolder target;

  @UiThread
  public MessageEmptyModel$ViewHolder_ViewBinding(MessageEmptyModel.ViewHolder target, View source) {
    this.target = target;
    target.textViewEmptyMessage = Utils.findRequiredViewAsType(source,
        R.id.textViewEmptyMessage, "field 'textViewEmptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageEmptyModel.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.textViewEmptyMessage = null;
  }
}
