/*
 * Holds one no-argument click callback for the row that adds a shipping address, with the default
 * layout layout_shipping_address_add. The setter stores the callback in the parent's field and
 * returns this, and the id, layout, show and hide overrides forward to the parent while keeping
 * this type. reset, equals, hashCode and toString include the callback on top of the parent's
 * state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class ShippingAddressAddModel_ extends ShippingAddressAddModel {
  /**
   * Stores the Function0 callback as given, null allowed, and returns this for chaining.
   */
  public ShippingAddressAddModel_ onAddShippingAddressClickListener(
      @Nullable Function0<Unit> onAddShippingAddressClickListener) {
    super.onAddShippingAddressClickListener = onAddShippingAddressClickListener;
    return this;
  }

  @Nullable
  public Function0<Unit> onAddShippingAddressClickListener() {
    return super.onAddShippingAddressClickListener;
  }

  @Override
  public ShippingAddressAddModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShippingAddressAddModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShippingAddressAddModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ShippingAddressAddModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShippingAddressAddModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShippingAddressAddModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShippingAddressAddModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ShippingAddressAddModel.ViewHolder createNewHolder() {
    // Creates a new holder on each call, and nothing from this model is passed to it.
    return new ShippingAddressAddModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.layout_shipping_address_add;
  }

  @Override
  public ShippingAddressAddModel_ reset() {
    // Drops the callback so a reused model keeps no old handler, then the parent resets.
    this.onAddShippingAddressClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ShippingAddressAddModel_)) return false;
    if (!super.equals(o)) return false;

    ShippingAddressAddModel_ that = (ShippingAddressAddModel_) o;

    // Once the parent check passes, the models are equal when both callbacks are null or the
    // callback's own equals says so; separately created function objects that keep Object's equals
    // never match.
    return onAddShippingAddressClickListener != null ? onAddShippingAddressClickListener.equals(that.onAddShippingAddressClickListener) : that.onAddShippingAddressClickListener == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With a parent hash h, a null callback gives 31 * h, and a set one gives 31 * h plus the
    // callback's hash.
    result = 31 * result + (onAddShippingAddressClickListener != null ? onAddShippingAddressClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShippingAddressAddModel_{" +
        "onAddShippingAddressClickListener=" + onAddShippingAddressClickListener +
        "}" + super.toString();
  }
}
