/*
 * Wraps one FilterViewModel item for a checkbox row with the default layout row_sortby_check_box.
 * data(...) stores the item and data() reads it back. The id, layout, show and hide overrides
 * forward to the parent and return this type for chaining. reset, equals, hashCode and toString
 * each account for data on top of the parent's state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.FilterViewModel;

import org.jetbrains.annotations.Nullable;

public class SearchFilterCheckBoxItemModel_ extends SearchFilterCheckBoxItemModel {
  /**
   * Keeps the reference as given, null included, and returns this.
   */
  public SearchFilterCheckBoxItemModel_ data(@Nullable FilterViewModel<?> data) {
    super.data = data;
    return this;
  }

  @Nullable
  public FilterViewModel<?> data() {
    return super.data;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SearchFilterCheckBoxItemModel.ViewHolder createNewHolder() {
    // Returns a new holder on each call, and nothing from this model is passed to it.
    return new SearchFilterCheckBoxItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_sortby_check_box;
  }

  @Override
  public SearchFilterCheckBoxItemModel_ reset() {
    // Clears data first, then the parent resets its own state.
    this.data = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchFilterCheckBoxItemModel_)) return false;
    if (!super.equals(o)) return false;

    SearchFilterCheckBoxItemModel_ that = (SearchFilterCheckBoxItemModel_) o;

    // Two models match only when the parent check passes and both data values are null or are
    // equal by data's equals.
    return data != null ? data.equals(that.data) : that.data == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With a parent hash h, a null data gives 31 * h and otherwise 31 * h + data.hashCode(); int
    // overflow just wraps.
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchFilterCheckBoxItemModel_{" +
        "data=" + data +
        "}" + super.toString();
  }
}
