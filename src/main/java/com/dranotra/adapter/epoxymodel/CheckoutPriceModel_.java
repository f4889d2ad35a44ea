/*
 * Extends CheckoutPriceModel with a chained setter and getter for a CheckoutModel. It supplies a
 * fresh CheckoutPriceModel.ViewHolder on each request and row_checkout_priceview as the default
 * layout. The re-declared id, layout and show/hide calls only narrow the return type, so
 * checkoutModel(...) can follow them in a chain. equals, hashCode and toString add the checkout
 * model to the base state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CheckoutModel;

import org.jetbrains.annotations.Nullable;

public class CheckoutPriceModel_ extends CheckoutPriceModel {
  public CheckoutPriceModel_ checkoutModel(@Nullable CheckoutModel checkoutModel) {
    this.checkoutModel = checkoutModel;
    return this;
  }

  @Nullable
  public CheckoutModel checkoutModel() {
    return checkoutModel;
  }

  @Override
  public CheckoutPriceModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutPriceModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutPriceModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutPriceModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutPriceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutPriceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutPriceModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns a new holder on every call and caches nothing here, so no two views share a holder.
   */
  @Override
  protected CheckoutPriceModel.ViewHolder createNewHolder() {
    return new CheckoutPriceModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_priceview;
  }

  @Override
  public CheckoutPriceModel_ reset() {
    // Clears the checkout model before the base reset runs.
    checkoutModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutPriceModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutPriceModel_ that = (CheckoutPriceModel_) o;
    // Equality rests on CheckoutModel's own equals, so that definition decides whether a rebuilt
    // row counts as changed.
    if (checkoutModel != null ? !checkoutModel.equals(that.checkoutModel) : that.checkoutModel != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With a base hash h and a null checkout model the result is 31 * h.
    result = 31 * result + (checkoutModel != null ? checkoutModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutPriceModel_{" +
        "checkoutModel=" + checkoutModel +
        "}" + super.toString();
  }
}
