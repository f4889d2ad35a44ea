/*
 * Fluent subclass of OrderStatusModel that sets and reads four nullable display fields, fixes the
 * row layout and holder type, and extends equality, hashing and text output to those fields. Each
 * setter writes the inherited field and returns this so calls chain. The id, layout, show and hide
 * overrides forward to the superclass and narrow the return type, so a chain stays typed as
 * OrderStatusModel_. reset clears the four fields before the superclass reset. equals and hashCode
 * both build on the superclass result, so two models match only if the superclass agrees and every
 * field matches.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class OrderStatusModel_ extends OrderStatusModel {
  /**
   * Stores the value as given, null included, with no checks; returning this allows chains such as
   * orderStatus(a).lastUpdate(b).
   */
  public OrderStatusModel_ orderStatus(@Nullable String orderStatus) {
    this.orderStatus = orderStatus;
    return this;
  }

  @Nullable
  public String orderStatus() {
    return orderStatus;
  }

  public OrderStatusModel_ lastUpdate(@Nullable String lastUpdate) {
    this.lastUpdate = lastUpdate;
    return this;
  }

  @Nullable
  public String lastUpdate() {
    return lastUpdate;
  }

  /**
   * Boxed Integer so that null can mean no string resource; equals, hashCode and reset all treat
   * null as a distinct value.
   */
  public OrderStatusModel_ orderStatusRes(@Nullable @StringRes Integer orderStatusRes) {
    this.orderStatusRes = orderStatusRes;
    return this;
  }

  @Nullable
  @StringRes
  public Integer orderStatusRes() {
    return orderStatusRes;
  }

  public OrderStatusModel_ orderStatusBackground(@Nullable @DrawableRes Integer orderStatusBackground) {
    this.orderStatusBackground = orderStatusBackground;
    return this;
  }

  @Nullable
  @DrawableRes
  public Integer orderStatusBackground() {
    return orderStatusBackground;
  }

  /**
   * Each id overload delegates to the superclass and returns this with the subclass type, so later
   * chained setters stay callable.
   */
  @Override
  public OrderStatusModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderStatusModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderStatusModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public OrderStatusModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderStatusModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderStatusModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderStatusModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OrderStatusModel.ViewHolder createNewHolder() {
    return new OrderStatusModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_order_statusview;
  }

  @Override
  public OrderStatusModel_ reset() {
    // Sets the subclass fields back to null first, then lets the superclass reset its own state,
    // so the whole model returns to its unset state.
    orderStatus = null;
    lastUpdate = null;
    orderStatusRes = null;
    orderStatusBackground = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OrderStatusModel_)) return false;
    if (!super.equals(o)) return false;
    OrderStatusModel_ that = (OrderStatusModel_) o;
    // Null-safe comparison: two nulls match, a null and a non-null do not, and otherwise the
    // value's own equals decides.
    if ((orderStatus != null ? !orderStatus.equals(that.orderStatus) : that.orderStatus != null)) return false;
    if ((lastUpdate != null ? !lastUpdate.equals(that.lastUpdate) : that.lastUpdate != null)) return false;
    if ((orderStatusRes != null ? !orderStatusRes.equals(that.orderStatusRes) : that.orderStatusRes != null)) return false;
    if ((orderStatusBackground != null ? !orderStatusBackground.equals(that.orderStatusBackground) : that.orderStatusBackground != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the superclass hash and folds each field in as result = 31 * result + fieldHash,
    // using 0 for null; with superclass hash h and all four fields null, the result is 31^4 * h
    // with int wrap-around.
    int result = super.hashCode();
    result = 31 * result + (orderStatus != null ? orderStatus.hashCode() : 0);
    result = 31 * result + (lastUpdate != null ? lastUpdate.hashCode() : 0);
    result = 31 * result + (orderStatusRes != null ? orderStatusRes.hashCode() : 0);
    result = 31 * result + (orderStatusBackground != null ? orderStatusBackground.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints null fields as "null" and appends the superclass's text after the closing brace.
    return "OrderStatusModel_{" +
        "orderStatus=" + orderStatus +
        ", lastUpdate=" + lastUpdate +
        ", orderStatusRes=" + orderStatusRes +
        ", orderStatusBackground=" + orderStatusBackground +
        "}" + super.toString();
  }
}
