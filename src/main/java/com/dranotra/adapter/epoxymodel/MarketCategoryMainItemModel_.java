/*
 * Extends MarketCategoryMainItemModel with chainable setters and getters for a CategoryModel, a
 * nullable Boolean selection flag and two callbacks. Both callbacks receive a CategoryModel: one
 * for category change and one for item clicks. Each setter writes the inherited field and returns
 * this, and the id, layout, show and hide overrides forward to the superclass while keeping that
 * return type. Holders are new MarketCategoryMainItemModel.ViewHolder instances, with
 * row_category_main as the default layout. reset, equals, hashCode and toString cover all four
 * fields beside the superclass part.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CategoryModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class MarketCategoryMainItemModel_ extends MarketCategoryMainItemModel {

  public MarketCategoryMainItemModel_() {
    super();
  }

  public MarketCategoryMainItemModel_ category(@Nullable CategoryModel category) {
    this.category = category;
    return this;
  }

  @Nullable
  public CategoryModel category() {
    return category;
  }

  /**
   * isSelect is a boxed Boolean, so it has three states: true, false and null, and null is also
   * what reset leaves.
   */
  public MarketCategoryMainItemModel_ isSelect(@Nullable Boolean isSelect) {
    this.isSelect = isSelect;
    return this;
  }

  @Nullable
  public Boolean isSelect() {
    return isSelect;
  }

  /**
   * This callback is stored and compared apart from itemClickListener. A model with only this
   * callback set does not equal one with the same function set only as the click callback.
   */
  public MarketCategoryMainItemModel_ categoryChangeListener(
      @Nullable Function1<? super CategoryModel, Unit> categoryChangeListener) {
    this.categoryChangeListener = categoryChangeListener;
    return this;
  }

  @Nullable
  public Function1<? super CategoryModel, Unit> categoryChangeListener() {
    return categoryChangeListener;
  }

  public MarketCategoryMainItemModel_ itemClickListener(
      @Nullable Function1<? super CategoryModel, Unit> itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  @Nullable
  public Function1<? super CategoryModel, Unit> itemClickListener() {
    return itemClickListener;
  }

  @Override
  public MarketCategoryMainItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MarketCategoryMainItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MarketCategoryMainItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MarketCategoryMainItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MarketCategoryMainItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MarketCategoryMainItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MarketCategoryMainItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MarketCategoryMainItemModel.ViewHolder createNewHolder() {
    return new MarketCategoryMainItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_category_main;
  }

  @Override
  public MarketCategoryMainItemModel_ reset() {
    // All four fields are cleared before super.reset, which leaves isSelect null rather than
    // false.
    category = null;
    isSelect = null;
    categoryChangeListener = null;
    itemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketCategoryMainItemModel_)) return false;
    if (!super.equals(o)) return false;
    MarketCategoryMainItemModel_ that = (MarketCategoryMainItemModel_) o;
    if ((category != null ? !category.equals(that.category) : that.category != null)) return false;
    // Boolean.equals compares values, so a null flag matches only another null and not false.
    if ((isSelect != null ? !isSelect.equals(that.isSelect) : that.isSelect != null)) return false;
    if ((categoryChangeListener != null ? !categoryChangeListener.equals(that.categoryChangeListener) : that.categoryChangeListener != null)) return false;
    if ((itemClickListener != null ? !itemClickListener.equals(that.itemClickListener) : that.itemClickListener != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (category != null ? category.hashCode() : 0);
    // A null flag adds 0, while Boolean.TRUE and FALSE add 1231 and 1237, so null and false hash
    // differently.
    _result = 31 * _result + (isSelect != null ? isSelect.hashCode() : 0);
    _result = 31 * _result + (categoryChangeListener != null ? categoryChangeListener.hashCode() : 0);
    _result = 31 * _result + (itemClickListener != null ? itemClickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "MarketCategoryMainItemModel_{" +
        "category=" + category +
        ", isSelect=" + isSelect +
        ", categoryChangeListener=" + categoryChangeListener +
        ", itemClickListener=" + itemClickListener +
        "}" + super.toString();
  }
}
