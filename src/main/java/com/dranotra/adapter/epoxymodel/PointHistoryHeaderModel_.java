/*
 * Fluent subclass of PointHistoryHeaderModel that adds an int point value, passes the required
 * Context to the superclass constructor, and fixes the row layout and holder type. The point
 * setter and the inherited builder overrides return this as the subclass type for chaining. reset
 * sets point back to 0, and equals and hashCode include point on top of the superclass result.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.NotNull;

public class PointHistoryHeaderModel_ extends PointHistoryHeaderModel {
  /**
   * The Context is passed straight to the superclass; this class keeps no reference of its own.
   */
  public PointHistoryHeaderModel_(@NotNull Context context) {
    super(context);
  }

  /**
   * Primitive int, so there is no unset state: 0 is both the default and the value reset restores.
   */
  public PointHistoryHeaderModel_ point(int point) {
    this.point = point;
    return this;
  }

  public int point() {
    return point;
  }

  @Override
  public PointHistoryHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PointHistoryHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PointHistoryHeaderModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PointHistoryHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PointHistoryHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PointHistoryHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PointHistoryHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PointHistoryHeaderModel.ViewHolder createNewHolder() {
    return new PointHistoryHeaderModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_point_history_header;
  }

  @Override
  public PointHistoryHeaderModel_ reset() {
    // Zero rather than null, because the field is a primitive.
    point = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PointHistoryHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    PointHistoryHeaderModel_ that = (PointHistoryHeaderModel_) o;
    if (point != that.point) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Adds point directly after scaling the superclass hash, so for superclass hash h and point 5
    // the result is 31 * h + 5.
    result = 31 * result + point;
    return result;
  }

  @Override
  public String toString() {
    return "PointHistoryHeaderModel_{" +
        "point=" + point +
        "}" + super.toString();
  }
}
