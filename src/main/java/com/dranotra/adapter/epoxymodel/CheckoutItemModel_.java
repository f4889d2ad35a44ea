/*
 * Extends CheckoutItemModel with chained setters and getters for a cart and a click callback that
 * takes a String, and supplies row_checkout_item as the default layout. Each inherited id, layout
 * and show/hide call is re-declared only to return this subclass, so a chain such as
 * id(...).cart(...).onClickListener(...) keeps access to the field setters. reset, equals,
 * hashCode and toString cover both fields on top of the base class state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CartModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class CheckoutItemModel_ extends CheckoutItemModel {
  /**
   * Stores the reference as given and returns this for chaining; null is accepted and counts as a
   * value in equals.
   */
  public CheckoutItemModel_ cart(@Nullable CartModel cart) {
    this.cart = cart;
    return this;
  }

  @Nullable
  public CartModel cart() {
    return cart;
  }

  /**
   * The listener takes part in equality, so two models with equal carts but different listener
   * objects are unequal unless the listener's own equals says otherwise.
   */
  public CheckoutItemModel_ onClickListener(
      @Nullable Function1<? super String, Unit> onClickListener) {
    this.onClickListener = onClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickListener() {
    return onClickListener;
  }

  @Override
  public CheckoutItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutItemModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutItemModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_item;
  }

  @Override
  public CheckoutItemModel_ reset() {
    // Own fields are cleared before the base reset, so one call returns the whole model to its
    // empty state.
    cart = null;
    onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutItemModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutItemModel_ that = (CheckoutItemModel_) o;
    if (cart != null ? !cart.equals(that.cart) : that.cart != null) return false;
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field folds in as 31 * result + hash, with null counting as 0. With both fields null
    // and a base hash h, the result is 31 * (31 * h) = 961 * h.
    result = 31 * result + (cart != null ? cart.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutItemModel_{" +
        "cart=" + cart +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }
}
