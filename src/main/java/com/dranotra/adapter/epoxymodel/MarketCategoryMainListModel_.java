/*
 * Extends MarketCategoryMainListModel, passing the required Context to its constructor. It adds
 * chainable setters and getters for a shared RecyclerView.RecycledViewPool and a
 * MarketMainCategoryAdapter. The id, layout, show and hide overrides forward to the superclass and
 * return this type so chains stay typed. Holders are new MarketCategoryMainListModel.ViewHolder
 * instances, and layout_recyclerview is the default layout, the same one the category list model
 * uses. reset, equals, hashCode and toString add both fields to the superclass behavior.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.dranotra.R;
import com.dranotra.adapter.MarketMainCategoryAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MarketCategoryMainListModel_ extends MarketCategoryMainListModel {

  public MarketCategoryMainListModel_(@NotNull Context context) {
    super(context);
  }

  public MarketCategoryMainListModel_ recycledViewPool(
      @Nullable RecyclerView.RecycledViewPool recycledViewPool) {
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  @Nullable
  public RecyclerView.RecycledViewPool recycledViewPool() {
    return recycledViewPool;
  }

  /**
   * Stores the adapter reference as given. equals and hashCode read it later, so replacing the
   * adapter object can change both results unless the adapters compare equal.
   */
  public MarketCategoryMainListModel_ adapter(@Nullable MarketMainCategoryAdapter adapter) {
    this.adapter = adapter;
    return this;
  }

  @Nullable
  public MarketMainCategoryAdapter adapter() {
    return adapter;
  }

  @Override
  public MarketCategoryMainListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MarketCategoryMainListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MarketCategoryMainListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MarketCategoryMainListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MarketCategoryMainListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MarketCategoryMainListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MarketCategoryMainListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MarketCategoryMainListModel.ViewHolder createNewHolder() {
    return new MarketCategoryMainListModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.layout_recyclerview;
  }

  @Override
  public MarketCategoryMainListModel_ reset() {
    // Nulling the pool and adapter before super.reset drops the references this model held.
    recycledViewPool = null;
    adapter = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketCategoryMainListModel_)) return false;
    if (!super.equals(o)) return false;
    MarketCategoryMainListModel_ that = (MarketCategoryMainListModel_) o;
    if ((recycledViewPool != null ? !recycledViewPool.equals(that.recycledViewPool) : that.recycledViewPool != null)) return false;
    if ((adapter != null ? !adapter.equals(that.adapter) : that.adapter != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // With superclass hash h, a null pool and a null adapter give 961*h. A set pool adds 31 times
    // its hash, and a set adapter adds its hash.
    _result = 31 * _result + (recycledViewPool != null ? recycledViewPool.hashCode() : 0);
    _result = 31 * _result + (adapter != null ? adapter.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "MarketCategoryMainListModel_{" +
        "recycledViewPool=" + recycledViewPool +
        ", adapter=" + adapter +
        "}" + super.toString();
  }
}
