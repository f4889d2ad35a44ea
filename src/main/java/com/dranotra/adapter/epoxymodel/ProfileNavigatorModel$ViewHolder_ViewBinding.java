/*
 * Connects the six view fields of ProfileNavigatorModel.ViewHolder to views found by id inside a
 * row view, and disconnects them again on unbind. The constructor runs on the UI thread and fills
 * every field at once. unbind nulls the same fields and forgets the holder, so each constructor
 * call pairs with exactly one unbind.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class ProfileNavigatorModel$ViewHolder_ViewBinding implements Unbinder {
  private ProfileNavigatorModel.ViewHolder target;

  @UiThread
  public ProfileNavigatorModel$ViewHolder_ViewBinding(ProfileNavigatorModel.ViewHolder target, View view) {
    this.target = target;

    // Required lookups throw if the id is absent from the view tree; the quoted field name only
    // labels that error message.
    target.layoutNavigator = Utils.findRequiredView(view, R.id.layoutUserProfileNavigator, "field 'layoutNavigator'");
    target.layoutShopNavigator = Utils.findRequiredView(view, R.id.layoutShopNavigator, "field 'layoutShopNavigator'");
    target.textViewShopLabel = Utils.findRequiredViewAsType(view, R.id.textViewShopLabel, "field 'textViewShopLabel'", TextView.class);
    target.buttonMyOpenShop = Utils.findRequiredViewAsType(view, R.id.button_open_shop, "field 'buttonMyOpenShop'", TextView.class);
    target.buttonMyPoint = Utils.findRequiredViewAsType(view, R.id.button_my_point, "field 'buttonMyPoint'", TextView.class);
    target.buttonMyOrder = Utils.findRequiredViewAsType(view, R.id.button_my_purchase, "field 'buttonMyOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileNavigatorModel.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNavigator = null;
    target.layoutShopNavigator = null;
    target.textViewShopLabel = null;
    target.buttonMyOpenShop = null;
    target.buttonMyPoint = null;
    target.buttonMyOrder = null;
  }
}
