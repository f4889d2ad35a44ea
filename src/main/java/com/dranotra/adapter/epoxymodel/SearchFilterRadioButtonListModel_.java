/*
 * Carries a header string and a list of FilterViewModel items for a radio button filter section.
 * Setters store into the parent's fields and return this, and the id, layout, show and hide
 * overrides forward to the parent with the narrower return type. It returns the same default
 * layout, layout_recyclerview_search_filter, as the checkbox list model. reset, equals, hashCode
 * and toString cover dataSet and textHeader on top of the parent's state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.FilterViewModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SearchFilterRadioButtonListModel_ extends SearchFilterRadioButtonListModel {
  /**
   * Keeps the caller's list reference as it is, so later changes to that list show through
   * dataSet() and affect equality.
   */
  public SearchFilterRadioButtonListModel_ dataSet(
      @Nullable List<? extends FilterViewModel<?>> dataSet) {
    super.dataSet = dataSet;
    return this;
  }

  @Nullable
  public List<? extends FilterViewModel<?>> dataSet() {
    return super.dataSet;
  }

  public SearchFilterRadioButtonListModel_ textHeader(@Nullable String textHeader) {
    super.textHeader = textHeader;
    return this;
  }

  @Nullable
  public String textHeader() {
    return super.textHeader;
  }

  @Override
  public SearchFilterRadioButtonListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchFilterRadioButtonListModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchFilterRadioButtonListModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public SearchFilterRadioButtonListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchFilterRadioButtonListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchFilterRadioButtonListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchFilterRadioButtonListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SearchFilterRadioButtonListModel.ViewHolder createNewHolder() {
    // Creates a new holder on each call, and nothing from this model is passed to it.
    return new SearchFilterRadioButtonListModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.layout_recyclerview_search_filter;
  }

  @Override
  public SearchFilterRadioButtonListModel_ reset() {
    // Clears both fields before the parent's own reset.
    this.dataSet = null;
    this.textHeader = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchFilterRadioButtonListModel_)) return false;
    if (!super.equals(o)) return false;

    SearchFilterRadioButtonListModel_ that = (SearchFilterRadioButtonListModel_) o;

    // The list's equals decides first, and textHeader is compared only when the lists match or
    // both are null.
    if (dataSet != null ? !dataSet.equals(that.dataSet) : that.dataSet != null) {
      return false;
    }
    return textHeader != null ? textHeader.equals(that.textHeader) : that.textHeader == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The order of these lines matters: each step multiplies the running total by 31, so swapping
    // them gives a different hash for the same values.
    result = 31 * result + (dataSet != null ? dataSet.hashCode() : 0);
    result = 31 * result + (textHeader != null ? textHeader.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchFilterRadioButtonListModel_{" +
        "dataSet=" + dataSet +
        ", textHeader=" + textHeader +
        "}" + super.toString();
  }
}
