/*
 * Extends CheckoutSubtotalModel with a chained setter and getter for a boxed subtotal price. It
 * supplies a new CheckoutSubtotalModel.ViewHolder per request and row_checkout_subtotal as the
 * default layout. The inherited id, layout and show/hide calls are re-declared to return this
 * subclass, so subTotalPrice(...) can follow them in a chain. equals, hashCode and toString add
 * the price to the base class results.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class CheckoutSubtotalModel_ extends CheckoutSubtotalModel {
  /**
   * The price is a boxed Double, so null stands apart from 0.0 in equals.
   */
  public CheckoutSubtotalModel_ subTotalPrice(@Nullable Double subTotalPrice) {
    this.subTotalPrice = subTotalPrice;
    return this;
  }

  @Nullable
  public Double subTotalPrice() {
    return subTotalPrice;
  }

  @Override
  public CheckoutSubtotalModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutSubtotalModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutSubtotalModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutSubtotalModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutSubtotalModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutSubtotalModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutSubtotalModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CheckoutSubtotalModel.ViewHolder createNewHolder() {
    // Builds a fresh holder on each call, so none is shared between views.
    return new CheckoutSubtotalModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_subtotal;
  }

  @Override
  public CheckoutSubtotalModel_ reset() {
    subTotalPrice = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutSubtotalModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutSubtotalModel_ that = (CheckoutSubtotalModel_) o;
    // Double.equals compares bit patterns, so 0.0 and -0.0 are different subtotals and NaN equals
    // NaN.
    if (subTotalPrice != null ? !subTotalPrice.equals(that.subTotalPrice) : that.subTotalPrice != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Double hashes its bits, and 0.0 has all bits clear, so its hash is 0, the same as null. Hash
    // codes therefore collide for those two values, while equals still tells them apart.
    result = 31 * result + (subTotalPrice != null ? subTotalPrice.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutSubtotalModel_{" +
        "subTotalPrice=" + subTotalPrice +
        "}" + super.toString();
  }
}
