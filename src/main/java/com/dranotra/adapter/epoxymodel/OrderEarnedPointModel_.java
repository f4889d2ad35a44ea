/*
 * Wraps a single nullable Integer, the total of earned points, in an OrderEarnedPointModel row
 * with a chainable setter and getter. The id, layout and visibility overrides forward to the
 * parent and return this type. reset clears the value before the parent's own reset, and equals,
 * hashCode and toString each extend the parent's result with that one field.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class OrderEarnedPointModel_ extends OrderEarnedPointModel {
  /**
   * Null is accepted and stored as is, and equals treats it as a different value from 0.
   */
  public OrderEarnedPointModel_ totalEarnedPoint(@Nullable Integer totalEarnedPoint) {
    this.totalEarnedPoint = totalEarnedPoint;
    return this;
  }

  @Nullable
  public Integer totalEarnedPoint() {
    return totalEarnedPoint;
  }

  @Override
  public OrderEarnedPointModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderEarnedPointModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderEarnedPointModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public OrderEarnedPointModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderEarnedPointModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderEarnedPointModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderEarnedPointModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ViewHolder createNewHolder() {
    return new ViewHolder();
  }

  /**
   * Nulls the point total first, then hands over to the parent's reset.
   */
  @Override
  public OrderEarnedPointModel_ reset() {
    totalEarnedPoint = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderEarnedPointModel_)) return false;
    if (!super.equals(o)) return false;
    OrderEarnedPointModel_ that = (OrderEarnedPointModel_) o;
    if (totalEarnedPoint != null ? !totalEarnedPoint.equals(that.totalEarnedPoint) : that.totalEarnedPoint != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A null total adds 0, the same as an Integer 0 would. Those two hash alike, but equals still
    // separates them.
    int result = super.hashCode();
    result = 31 * result + (totalEarnedPoint != null ? totalEarnedPoint.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderEarnedPointModel_{"
        + "totalEarnedPoint=" + totalEarnedPoint
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Returns the earned-point row layout resource.
    return R.layout.row_order_earned_point;
  }
}
