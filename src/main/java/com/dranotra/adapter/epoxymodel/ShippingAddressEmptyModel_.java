/*
 * Describes the empty shipping address view with the default layout view_empty_address and no
 * fields of its own. Its overrides forward to the parent and return this type for chaining, and
 * equals, hashCode, reset and toString add nothing to the parent's result apart from the type
 * check and the class name.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class ShippingAddressEmptyModel_ extends ShippingAddressEmptyModel {
  @Override
  public ShippingAddressEmptyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShippingAddressEmptyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShippingAddressEmptyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ShippingAddressEmptyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShippingAddressEmptyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShippingAddressEmptyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShippingAddressEmptyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ShippingAddressEmptyModel.ViewHolder createNewHolder() {
    // Creates a new holder on each call, and nothing from this model is passed to it.
    return new ShippingAddressEmptyModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_empty_address;
  }

  @Override
  public ShippingAddressEmptyModel_ reset() {
    // There is no state of its own to clear, so only the parent resets.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Apart from the parent's equals, the only test is that the other object is also this type.
    if (!(o instanceof ShippingAddressEmptyModel_)) return false;
    if (!super.equals(o)) return false;

    ShippingAddressEmptyModel_ that = (ShippingAddressEmptyModel_) o;

    return true;
  }

  @Override
  public int hashCode() {
    // Same as the parent's hash, since no fields are mixed in.
    return super.hashCode();
  }

  @Override
  public String toString() {
    // Prints the class name with empty braces, followed by the parent's toString.
    return "ShippingAddressEmptyModel_{" +
        "}" + super.toString();
  }
}
