/*
 * Extends CartEmptyModel without adding state. Its overrides forward to the superclass and return
 * this, so calls chain with the subclass type. Equality, hashing and reset come entirely from the
 * superclass.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class CartEmptyModel_ extends CartEmptyModel {
  /**
   * The narrowed return type is the only change; the id logic itself stays in the superclass.
   */
  @Override
  public CartEmptyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CartEmptyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CartEmptyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CartEmptyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CartEmptyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CartEmptyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CartEmptyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CartEmptyModel.ViewHolder createNewHolder() {
    return new CartEmptyModel.ViewHolder();
  }

  @Override
  public CartEmptyModel_ reset() {
    // There is nothing local to clear, so reset only delegates.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CartEmptyModel_)) {
      return false;
    }
    // After the type check, equality depends solely on the superclass comparison.
    if (!super.equals(o)) {
      return false;
    }
    CartEmptyModel_ that = (CartEmptyModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "CartEmptyModel_{" +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout resource for this model.
    return R.layout.row_cart_empty;
  }
}
