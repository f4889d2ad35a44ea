/*
 * Fluent builder for a checkout row showing a total of earned points as a nullable Integer. The
 * setter and getter store and return that value. The id, layout, show and hide overrides forward
 * to the superclass and return this type, and createNewHolder and getDefaultLayout give the holder
 * and the row_checkout_earned_point layout. reset, equals, hashCode and toString each include the
 * one field alongside the superclass.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class CheckoutEarnedPointModel_ extends CheckoutEarnedPointModel {

  /**
   * The total is a boxed Integer, so null stays distinct from 0. A null total and a total of 0
   * both hash to 0 here, but they are not equal.
   */
  public CheckoutEarnedPointModel_ totalEarnedPoint(@Nullable Integer totalEarnedPoint) {
    this.totalEarnedPoint = totalEarnedPoint;
    return this;
  }

  @Nullable
  public Integer totalEarnedPoint() {
    return totalEarnedPoint;
  }

  @Override
  public CheckoutEarnedPointModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutEarnedPointModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutEarnedPointModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutEarnedPointModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CheckoutEarnedPointModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutEarnedPointModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutEarnedPointModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CheckoutEarnedPointModel.ViewHolder createNewHolder() {
    return new CheckoutEarnedPointModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_earned_point;
  }

  @Override
  public CheckoutEarnedPointModel_ reset() {
    this.totalEarnedPoint = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CheckoutEarnedPointModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutEarnedPointModel_ that = (CheckoutEarnedPointModel_) o;
    if (totalEarnedPoint != null ? !totalEarnedPoint.equals(that.totalEarnedPoint) : that.totalEarnedPoint != null) return false;
    return true;
  }

  /**
   * With a superclass hash of 7 and a total of 5, the result is 31*7+5 = 222. A null total gives
   * 217.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (totalEarnedPoint != null ? totalEarnedPoint.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutEarnedPointModel_{" +
        "totalEarnedPoint=" + totalEarnedPoint +
        "}" + super.toString();
  }
}
