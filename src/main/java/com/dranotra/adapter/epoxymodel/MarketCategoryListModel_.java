/*
 * Extends MarketCategoryListModel, whose constructor needs a Context passed straight through. It
 * adds chainable setters and getters for a shared RecyclerView.RecycledViewPool and a
 * CategoryAdapter. The id, layout, show and hide overrides forward to the superclass and return
 * this type so chains stay typed. Holders are new MarketCategoryListModel.ViewHolder instances,
 * and the default layout is layout_recyclerview. reset, equals, hashCode and toString add both
 * fields to the superclass behavior.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.dranotra.R;
import com.dranotra.adapter.CategoryAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MarketCategoryListModel_ extends MarketCategoryListModel {

  /**
   * The Context is only passed to the superclass constructor; this class keeps no reference of its
   * own.
   */
  public MarketCategoryListModel_(@NotNull Context context) {
    super(context);
  }

  /**
   * Stores the pool reference, and nothing here copies it, so one pool object can be handed to
   * several models.
   */
  public MarketCategoryListModel_ recycledViewPool(
      @Nullable RecyclerView.RecycledViewPool recycledViewPool) {
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  @Nullable
  public RecyclerView.RecycledViewPool recycledViewPool() {
    return recycledViewPool;
  }

  public MarketCategoryListModel_ adapter(@Nullable CategoryAdapter adapter) {
    this.adapter = adapter;
    return this;
  }

  @Nullable
  public CategoryAdapter adapter() {
    return adapter;
  }

  @Override
  public MarketCategoryListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MarketCategoryListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MarketCategoryListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MarketCategoryListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MarketCategoryListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MarketCategoryListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MarketCategoryListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MarketCategoryListModel.ViewHolder createNewHolder() {
    return new MarketCategoryListModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.layout_recyclerview;
  }

  @Override
  public MarketCategoryListModel_ reset() {
    recycledViewPool = null;
    adapter = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketCategoryListModel_)) return false;
    if (!super.equals(o)) return false;
    MarketCategoryListModel_ that = (MarketCategoryListModel_) o;
    // The pool and adapter are compared with their own equals. Unless those classes override
    // equals, that compares identity, so a model built with a new adapter object does not equal
    // one holding the old adapter.
    if ((recycledViewPool != null ? !recycledViewPool.equals(that.recycledViewPool) : that.recycledViewPool != null)) return false;
    if ((adapter != null ? !adapter.equals(that.adapter) : that.adapter != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (recycledViewPool != null ? recycledViewPool.hashCode() : 0);
    _result = 31 * _result + (adapter != null ? adapter.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "MarketCategoryListModel_{" +
        "recycledViewPool=" + recycledViewPool +
        ", adapter=" + adapter +
        "}" + super.toString();
  }
}
