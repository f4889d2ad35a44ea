/*
 * Holds the values for an order's price summary row: a reference id, a code name, the total, the
 * points used, the code and point discounts, plus a cancel flag and a cancel callback. All of
 * these are fields inherited from OrderDetailPriceModel. Setters store values as given and return
 * this, and the forwarded id, layout and visibility calls return this type for chaining. reset,
 * equals, hashCode and toString each cover the same eight fields.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class OrderDetailPriceModel_ extends OrderDetailPriceModel {
  public OrderDetailPriceModel_ refId(@Nullable String refId) {
    this.refId = refId;
    return this;
  }

  @Nullable
  public String refId() {
    return refId;
  }

  public OrderDetailPriceModel_ codeName(@Nullable String codeName) {
    this.codeName = codeName;
    return this;
  }

  @Nullable
  public String codeName() {
    return codeName;
  }

  public OrderDetailPriceModel_ shouldShowCancelOrderButton(boolean shouldShowCancelOrderButton) {
    this.shouldShowCancelOrderButton = shouldShowCancelOrderButton;
    return this;
  }

  public boolean shouldShowCancelOrderButton() {
    return shouldShowCancelOrderButton;
  }

  /**
   * This is a boxed Double, so null is accepted and is treated as a separate state from 0.0 by
   * equals.
   */
  public OrderDetailPriceModel_ totalPrice(@Nullable Double totalPrice) {
    this.totalPrice = totalPrice;
    return this;
  }

  @Nullable
  public Double totalPrice() {
    return totalPrice;
  }

  /**
   * The Integer is boxed as well, so a null pointUse and a pointUse of 0 are distinct values here.
   */
  public OrderDetailPriceModel_ pointUse(@Nullable Integer pointUse) {
    this.pointUse = pointUse;
    return this;
  }

  @Nullable
  public Integer pointUse() {
    return pointUse;
  }

  public OrderDetailPriceModel_ codeDiscount(@Nullable Double codeDiscount) {
    this.codeDiscount = codeDiscount;
    return this;
  }

  @Nullable
  public Double codeDiscount() {
    return codeDiscount;
  }

  public OrderDetailPriceModel_ pointDiscount(@Nullable Double pointDiscount) {
    this.pointDiscount = pointDiscount;
    return this;
  }

  @Nullable
  public Double pointDiscount() {
    return pointDiscount;
  }

  /**
   * The callback is only stored; null is allowed and reset restores it.
   */
  public OrderDetailPriceModel_ onClickCancelOrderListener(
      @Nullable Function1<? super String, Unit> onClickCancelOrderListener) {
    this.onClickCancelOrderListener = onClickCancelOrderListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickCancelOrderListener() {
    return onClickCancelOrderListener;
  }

  /**
   * Each override calls super and returns this, so a chain keeps the price setters available.
   */
  @Override
  public OrderDetailPriceModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailPriceModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailPriceModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public OrderDetailPriceModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderDetailPriceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderDetailPriceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderDetailPriceModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ViewHolder createNewHolder() {
    return new ViewHolder();
  }

  /**
   * Clears each field to null or false before the parent's reset, then returns this for chaining.
   */
  @Override
  public OrderDetailPriceModel_ reset() {
    refId = null;
    codeName = null;
    shouldShowCancelOrderButton = false;
    totalPrice = null;
    pointUse = null;
    codeDiscount = null;
    pointDiscount = null;
    onClickCancelOrderListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderDetailPriceModel_)) return false;
    // The parent's equality is checked before any field here, so models whose parent state differs
    // are unequal whatever their prices are.
    if (!super.equals(o)) return false;
    OrderDetailPriceModel_ that = (OrderDetailPriceModel_) o;
    if (refId != null ? !refId.equals(that.refId) : that.refId != null) {
      return false;
    }
    if (codeName != null ? !codeName.equals(that.codeName) : that.codeName != null) {
      return false;
    }
    if (shouldShowCancelOrderButton != that.shouldShowCancelOrderButton) {
      return false;
    }
    // Double.equals compares bit patterns. That means 0.0 and -0.0 count as different, and NaN
    // counts as equal to NaN, unlike == on primitive doubles.
    if (totalPrice != null ? !totalPrice.equals(that.totalPrice) : that.totalPrice != null) {
      return false;
    }
    if (pointUse != null ? !pointUse.equals(that.pointUse) : that.pointUse != null) {
      return false;
    }
    if (codeDiscount != null ? !codeDiscount.equals(that.codeDiscount) : that.codeDiscount != null) {
      return false;
    }
    if (pointDiscount != null ? !pointDiscount.equals(that.pointDiscount) : that.pointDiscount != null) {
      return false;
    }
    if (onClickCancelOrderListener != null ? !onClickCancelOrderListener.equals(that.onClickCancelOrderListener) : that.onClickCancelOrderListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Null adds 0, and so do Integer 0 and Double 0.0, whose hashes are both 0. So a pointUse of
    // null and a pointUse of 0 give the same hash, while equals still tells them apart.
    int result = super.hashCode();
    result = 31 * result + (refId != null ? refId.hashCode() : 0);
    result = 31 * result + (codeName != null ? codeName.hashCode() : 0);
    result = 31 * result + (shouldShowCancelOrderButton ? 1 : 0);
    result = 31 * result + (totalPrice != null ? totalPrice.hashCode() : 0);
    result = 31 * result + (pointUse != null ? pointUse.hashCode() : 0);
    result = 31 * result + (codeDiscount != null ? codeDiscount.hashCode() : 0);
    result = 31 * result + (pointDiscount != null ? pointDiscount.hashCode() : 0);
    result = 31 * result + (onClickCancelOrderListener != null ? onClickCancelOrderListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The parent's toString is appended after this class's closing brace.
    return "OrderDetailPriceModel_{"
        + "refId=" + refId
        + ", codeName=" + codeName
        + ", shouldShowCancelOrderButton=" + shouldShowCancelOrderButton
        + ", totalPrice=" + totalPrice
        + ", pointUse=" + pointUse
        + ", codeDiscount=" + codeDiscount
        + ", pointDiscount=" + pointDiscount
        + ", onClickCancelOrderListener=" + onClickCancelOrderListener
        + "}"
        + super.toString();
  }

  /**
   * Returns the price row layout resource for this model type.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_order_detail_priceview;
  }
}
