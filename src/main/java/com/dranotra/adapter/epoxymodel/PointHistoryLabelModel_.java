/*
 * Fluent subclass of PointHistoryLabelModel with no fields of its own; it fixes the row layout and
 * holder type and returns the subclass type from the inherited builder methods. reset, equals,
 * hashCode and toString only add a type check or a class-name prefix to the superclass behavior.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class PointHistoryLabelModel_ extends PointHistoryLabelModel {
  /**
   * Delegates to the superclass and returns this as PointHistoryLabelModel_ for chaining.
   */
  @Override
  public PointHistoryLabelModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PointHistoryLabelModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PointHistoryLabelModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PointHistoryLabelModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PointHistoryLabelModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PointHistoryLabelModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PointHistoryLabelModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PointHistoryLabelModel.ViewHolder createNewHolder() {
    return new PointHistoryLabelModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout resource specific to the label row, returned for every instance.
    return R.layout.row_point_history_label;
  }

  @Override
  public PointHistoryLabelModel_ reset() {
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires this exact subclass type; beyond that, only the superclass decides equality,
    // because there are no fields to compare.
    if (!(o instanceof PointHistoryLabelModel_)) return false;
    if (!super.equals(o)) return false;
    PointHistoryLabelModel_ that = (PointHistoryLabelModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    // Same value as the superclass hash, which keeps hashCode consistent with the equals above.
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PointHistoryLabelModel_{" +
        "}" + super.toString();
  }
}
