/*
 * Fluent builder for a checkout header row holding a seller and a click listener that takes a
 * String. Setters store values and return this, and getters return them. The id, layout, show and
 * hide overrides call the superclass and narrow the return type for chaining. createNewHolder and
 * getDefaultLayout give the holder and the row_checkout_header layout. reset nulls both fields,
 * and equals, hashCode and toString add the two fields to the superclass results.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CartUserModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class CheckoutHeaderModel_ extends CheckoutHeaderModel {

  public CheckoutHeaderModel_ seller(@Nullable CartUserModel seller) {
    this.seller = seller;
    return this;
  }

  @Nullable
  public CartUserModel seller() {
    return seller;
  }

  /**
   * The listener is part of equality. Supplying a new listener object each time can make an
   * otherwise unchanged header compare unequal unless the listener defines equals.
   */
  public CheckoutHeaderModel_ onClickListener(@Nullable Function1<? super String, Unit> onClickListener) {
    this.onClickListener = onClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickListener() {
    return onClickListener;
  }

  @Override
  public CheckoutHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutHeaderModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CheckoutHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CheckoutHeaderModel.ViewHolder createNewHolder() {
    return new CheckoutHeaderModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_header;
  }

  @Override
  public CheckoutHeaderModel_ reset() {
    this.seller = null;
    this.onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CheckoutHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutHeaderModel_ that = (CheckoutHeaderModel_) o;
    if (seller != null ? !seller.equals(that.seller) : that.seller != null) return false;
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) return false;
    return true;
  }

  /**
   * Example with a superclass hash of 3, a null seller and a null listener: 31*3 = 93, then 31*93
   * = 2883.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (seller != null ? seller.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  /**
   * The superclass text is appended after the closing brace, so the output reads as this class's
   * fields followed by the inherited description.
   */
  @Override
  public String toString() {
    return "CheckoutHeaderModel_{" +
        "seller=" + seller +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }
}
