/*
 * Looks up six views of a message row and assigns them to MessageItemModel.ViewHolder's fields;
 * unbind nulls those fields and the binding's own reference.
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

/**
 * One binding serves one holder and can be unbound once.
 */
public final class MessageItemModel$ViewHolder_ViewBinding implements Unbinder {
  private MessageItemModel.ViewHolder target;

  @UiThread
  public MessageItemModel$ViewHolder_ViewBinding(MessageItemModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layoutMessage, "field 'layoutMessage'", RelativeLayout.class);
    // Field name and layout id differ here: textViewMessageUsername comes from
    // R.id.textViewUserName, and the quoted field name is what a failed lookup reports.
    target.textViewMessageUsername = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewMessageUsername'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    target.textViewMessageTime = Utils.findRequiredViewAsType(source, R.id.textViewMessageTime, "field 'textViewMessageTime'", TextView.class);
    // Both image views are cast to ImageView, while the outer layout above is cast to
    // RelativeLayout.
    target.imageViewStuff = Utils.findRequiredViewAsType(source, R.id.imageViewStuff, "field 'imageViewStuff'", ImageView.class);
    target.imageViewUserAvatar = Utils.findRequiredViewAsType(source, R.id.imageViewUserAvatar, "field 'imageViewUserAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the holder's fields can still be cleared after this.target is set to
    // null.
    MessageItemModel.ViewHolder target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.layoutMessage = null;
    target.textViewMessageUsername = null;
    target.textViewMessage = null;
    target.textViewMessageTime = null;
    target.imageViewStuff = null;
    target.imageViewUserAvatar = null;
  }
}
