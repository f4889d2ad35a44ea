/*
 * Connects the single text field of ProfileSavedCountModel.ViewHolder to the view with id
 * textViewSaveListAmount, and nulls it on unbind. The lookup throws if that view is missing or is
 * not a TextView. A second unbind throws because the stored holder is already null.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class ProfileSavedCountModel$ViewHolder_ViewBinding implements Unbinder {
  private ProfileSavedCountModel.ViewHolder target;

  @UiThread
  public ProfileSavedCountModel$ViewHolder_ViewBinding(ProfileSavedCountModel.ViewHolder target, View view) {
    this.target = target;

    target.textViewSavedAmount = Utils.findRequiredViewAsType(view, R.id.textViewSaveListAmount, "field 'textViewSavedAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSavedCountModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSavedAmount = null;
  }
}
