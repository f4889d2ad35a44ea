/*
 * Carries a header string and a list of FilterViewModel items for a checkbox filter section.
 * Setters store into the parent's fields and return this, and the id, layout, show and hide
 * overrides forward to the parent with the narrower return type. Its default layout,
 * layout_recyclerview_search_filter, is the same resource the radio button list model returns.
 * reset, equals, hashCode and toString cover dataSet and textHeader on top of the parent's state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.FilterViewModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SearchFilterCheckBoxListModel_ extends SearchFilterCheckBoxListModel {
  /**
   * Keeps the caller's list reference as it is, so later changes to that list show through
   * dataSet() and shift equals and hashCode.
   */
  public SearchFilterCheckBoxListModel_ dataSet(@Nullable List<? extends FilterViewModel<?>> dataSet) {
    super.dataSet = dataSet;
    return this;
  }

  @Nullable
  public List<? extends FilterViewModel<?>> dataSet() {
    return super.dataSet;
  }

  public SearchFilterCheckBoxListModel_ textHeader(@Nullable String textHeader) {
    super.textHeader = textHeader;
    return this;
  }

  @Nullable
  public String textHeader() {
    return super.textHeader;
  }

  @Override
  public SearchFilterCheckBoxListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchFilterCheckBoxListModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchFilterCheckBoxListModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public SearchFilterCheckBoxListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchFilterCheckBoxListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchFilterCheckBoxListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchFilterCheckBoxListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SearchFilterCheckBoxListModel.ViewHolder createNewHolder() {
    // Creates a new holder on each call, and nothing from this model is passed to it.
    return new SearchFilterCheckBoxListModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.layout_recyclerview_search_filter;
  }

  @Override
  public SearchFilterCheckBoxListModel_ reset() {
    // Clears both fields before the parent's own reset.
    this.dataSet = null;
    this.textHeader = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchFilterCheckBoxListModel_)) return false;
    if (!super.equals(o)) return false;

    SearchFilterCheckBoxListModel_ that = (SearchFilterCheckBoxListModel_) o;

    // dataSet is compared with the list's equals, which for standard List implementations checks
    // the elements pairwise in order; textHeader is checked only if the lists match.
    if (dataSet != null ? !dataSet.equals(that.dataSet) : that.dataSet != null) {
      return false;
    }
    return textHeader != null ? textHeader.equals(that.textHeader) : that.textHeader == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // For example, a parent hash of 1 with both fields null gives 31 * 1 + 0 = 31, then 31 * 31 +
    // 0 = 961.
    result = 31 * result + (dataSet != null ? dataSet.hashCode() : 0);
    result = 31 * result + (textHeader != null ? textHeader.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchFilterCheckBoxListModel_{" +
        "dataSet=" + dataSet +
        ", textHeader=" + textHeader +
        "}" + super.toString();
  }
}
