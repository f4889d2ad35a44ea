/*
 * Holds a purchase filter row's tab list, selected tab position and tab-click callback in fields
 * from PurchaseFilterModel, each with a chainable setter and a getter. The id, layout, show and
 * hide overrides return the subclass type. reset sets the three fields to null before the base
 * reset. equals, hashCode and toString cover the three fields on top of the base class's result.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.dranotra.R;
import com.dranotra.ui.widget.TabToggleView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class PurchaseFilterModel_ extends PurchaseFilterModel {
  /**
   * Stores the given list reference itself, so changes the caller later makes to that list are
   * seen through this model and change what equals and hashCode compute.
   */
  public PurchaseFilterModel_ dataSet(@Nullable List<TabToggleView.TabItem> dataSet) {
    this.dataSet = dataSet;
    return this;
  }

  @Nullable
  public List<TabToggleView.TabItem> dataSet() {
    return dataSet;
  }

  /**
   * A boxed Integer, so null can stand for no position; reset returns it to null, and equals
   * compares it by value through Integer.equals.
   */
  public PurchaseFilterModel_ tabPosition(@Nullable Integer tabPosition) {
    this.tabPosition = tabPosition;
    return this;
  }

  @Nullable
  public Integer tabPosition() {
    return tabPosition;
  }

  /**
   * The callback receives the clicked View and an Integer; the ? super wildcards also accept a
   * function written over broader types such as Object.
   */
  public PurchaseFilterModel_ tabClickListener(
      @Nullable Function2<? super View, ? super Integer, Unit> tabClickListener) {
    this.tabClickListener = tabClickListener;
    return this;
  }

  @Nullable
  public Function2<? super View, ? super Integer, Unit> tabClickListener() {
    return tabClickListener;
  }

  @Override
  public PurchaseFilterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PurchaseFilterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PurchaseFilterModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public PurchaseFilterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PurchaseFilterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PurchaseFilterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PurchaseFilterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PurchaseFilterModel.ViewHolder createNewHolder() {
    // Returns a new, empty PurchaseFilterModel.ViewHolder on each call.
    return new PurchaseFilterModel.ViewHolder();
  }

  @Override
  public PurchaseFilterModel_ reset() {
    // All three fields are reference types, so reset sets each to null rather than to a zero
    // value.
    dataSet = null;
    tabPosition = null;
    tabClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PurchaseFilterModel_)) return false;
    if (!super.equals(o)) return false;

    PurchaseFilterModel_ that = (PurchaseFilterModel_) o;

    // dataSet is compared with List.equals, so two distinct lists holding equal items in the same
    // order count as equal, while a null list equals only another null.
    if (dataSet != null ? !dataSet.equals(that.dataSet) : that.dataSet != null) return false;
    if (tabPosition != null ? !tabPosition.equals(that.tabPosition) : that.tabPosition != null) return false;
    if (tabClickListener != null ? !tabClickListener.equals(that.tabClickListener) : that.tabClickListener != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // List.hashCode depends on every item and its order, so reordering the tabs changes this
    // model's hash.
    result = 31 * result + (dataSet != null ? dataSet.hashCode() : 0);
    result = 31 * result + (tabPosition != null ? tabPosition.hashCode() : 0);
    result = 31 * result + (tabClickListener != null ? tabClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PurchaseFilterModel_{"
        + "dataSet=" + dataSet
        + ", tabPosition=" + tabPosition
        + ", tabClickListener=" + tabClickListener + '}'
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when no layout(...) call overrides it.
    return R.layout.row_purchase_filter;
  }
}
