/*
 * Extends MarketCategoryItemModel with chainable setters and getters for a CategoryModel and for a
 * click callback taking that category; each setter writes the inherited field and returns this.
 * The id, layout, show and hide overrides only forward to the superclass and keep the return type
 * for chaining. A new MarketCategoryItemModel.ViewHolder is made per holder, and row_category is
 * the default layout. reset, equals, hashCode and toString each cover both fields plus the
 * superclass part.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CategoryModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class MarketCategoryItemModel_ extends MarketCategoryItemModel {

  public MarketCategoryItemModel_() {
    super();
  }

  public MarketCategoryItemModel_ category(@Nullable CategoryModel category) {
    this.category = category;
    return this;
  }

  @Nullable
  public CategoryModel category() {
    return category;
  }

  public MarketCategoryItemModel_ itemClickListener(
      @Nullable Function1<? super CategoryModel, Unit> itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  @Nullable
  public Function1<? super CategoryModel, Unit> itemClickListener() {
    return itemClickListener;
  }

  @Override
  public MarketCategoryItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MarketCategoryItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MarketCategoryItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MarketCategoryItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MarketCategoryItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MarketCategoryItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MarketCategoryItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MarketCategoryItemModel.ViewHolder createNewHolder() {
    return new MarketCategoryItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_category;
  }

  @Override
  public MarketCategoryItemModel_ reset() {
    // Both fields are nulled before super.reset, so the next use of this instance has no category
    // or callback left over.
    category = null;
    itemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketCategoryItemModel_)) return false;
    if (!super.equals(o)) return false;
    MarketCategoryItemModel_ that = (MarketCategoryItemModel_) o;
    // The comparison is null-safe: two null categories match, one null and one set do not, and
    // otherwise CategoryModel.equals decides.
    if ((category != null ? !category.equals(that.category) : that.category != null)) return false;
    if ((itemClickListener != null ? !itemClickListener.equals(that.itemClickListener) : that.itemClickListener != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Starting from the superclass hash h, a null category gives 31*h and a null listener then
    // gives 961*h. So with h of 2 and both fields null, the result is 1922.
    _result = 31 * _result + (category != null ? category.hashCode() : 0);
    _result = 31 * _result + (itemClickListener != null ? itemClickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "MarketCategoryItemModel_{" +
        "category=" + category +
        ", itemClickListener=" + itemClickListener +
        "}" + super.toString();
  }
}
