/*
 * Fluent subclass of PointHistoryEmptyModel with no fields of its own; it fixes the row layout and
 * holder type and narrows the return type of the inherited builder methods. reset, equals,
 * hashCode and toString add nothing beyond a type check and the superclass result, so equality
 * between two such models rests entirely on the superclass.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class PointHistoryEmptyModel_ extends PointHistoryEmptyModel {
  /**
   * Calls the superclass and returns this as PointHistoryEmptyModel_, keeping a call chain typed
   * as the subclass.
   */
  @Override
  public PointHistoryEmptyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PointHistoryEmptyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PointHistoryEmptyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PointHistoryEmptyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PointHistoryEmptyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PointHistoryEmptyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PointHistoryEmptyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PointHistoryEmptyModel.ViewHolder createNewHolder() {
    return new PointHistoryEmptyModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_point_history_empty;
  }

  @Override
  public PointHistoryEmptyModel_ reset() {
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The instanceof check makes a plain PointHistoryEmptyModel never equal to this subclass, even
    // when the superclass state matches.
    if (!(o instanceof PointHistoryEmptyModel_)) return false;
    if (!super.equals(o)) return false;
    PointHistoryEmptyModel_ that = (PointHistoryEmptyModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    // Returns the superclass hash unchanged, since no field of this class contributes.
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PointHistoryEmptyModel_{" +
        "}" + super.toString();
  }
}
