/*
 * Fluent builder for a category-selector bottom row. Chained setters store a parent category name,
 * a see-more flag and a listener that takes a String and a Long, and the getters read them back.
 * The id, layout, show and hide overrides forward to the superclass but return this subclass, so a
 * chain can continue. createNewHolder and getDefaultLayout supply the holder and the
 * row_category_selector_bottom layout. reset puts the three fields back to null or false, and
 * equals, hashCode and toString cover these fields on top of the superclass values.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class CategorySelectorBottomModel_ extends CategorySelectorBottomModel {

  public CategorySelectorBottomModel_ parentCategoryName(@Nullable String parentCategoryName) {
    this.parentCategoryName = parentCategoryName;
    return this;
  }

  @Nullable
  public String parentCategoryName() {
    return parentCategoryName;
  }

  public CategorySelectorBottomModel_ shouldShowSeeMore(boolean shouldShowSeeMore) {
    this.shouldShowSeeMore = shouldShowSeeMore;
    return this;
  }

  public boolean shouldShowSeeMore() {
    return shouldShowSeeMore;
  }

  /**
   * Stores the callback as given, null included. It takes part in equals and hashCode, so if a new
   * listener object does not define equality, the model compares unequal to an otherwise identical
   * one.
   */
  public CategorySelectorBottomModel_ onClickSeeMoreListener(
      @Nullable Function2<? super String, ? super Long, Unit> onClickSeeMoreListener) {
    this.onClickSeeMoreListener = onClickSeeMoreListener;
    return this;
  }

  @Nullable
  public Function2<? super String, ? super Long, Unit> onClickSeeMoreListener() {
    return onClickSeeMoreListener;
  }

  /**
   * Each of these overrides only narrows the return type to this class, so a chain such as
   * id(...).parentCategoryName(...) keeps access to the setters above.
   */
  @Override
  public CategorySelectorBottomModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CategorySelectorBottomModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CategorySelectorBottomModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CategorySelectorBottomModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CategorySelectorBottomModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CategorySelectorBottomModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CategorySelectorBottomModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CategorySelectorBottomModel.ViewHolder createNewHolder() {
    return new CategorySelectorBottomModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_category_selector_bottom;
  }

  /**
   * Clears the fields here first, leaving the name and listener null and see-more off, then lets
   * the superclass reset its own state.
   */
  @Override
  public CategorySelectorBottomModel_ reset() {
    this.parentCategoryName = null;
    this.shouldShowSeeMore = false;
    this.onClickSeeMoreListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategorySelectorBottomModel_)) return false;
    if (!super.equals(o)) return false;
    CategorySelectorBottomModel_ that = (CategorySelectorBottomModel_) o;
    if (parentCategoryName != null ? !parentCategoryName.equals(that.parentCategoryName) : that.parentCategoryName != null) return false;
    if (shouldShowSeeMore != that.shouldShowSeeMore) return false;
    if (onClickSeeMoreListener != null ? !onClickSeeMoreListener.equals(that.onClickSeeMoreListener) : that.onClickSeeMoreListener != null) return false;
    return true;
  }

  /**
   * Example with a superclass hash of 1, a null name and see-more true: 31*1+0 = 31, then 31*31+1
   * = 962, then 31*962+0 = 29822 for a null listener. Larger values wrap around in int arithmetic.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (parentCategoryName != null ? parentCategoryName.hashCode() : 0);
    result = 31 * result + (shouldShowSeeMore ? 1 : 0);
    result = 31 * result + (onClickSeeMoreListener != null ? onClickSeeMoreListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CategorySelectorBottomModel_{" +
        "parentCategoryName=" + parentCategoryName +
        ", shouldShowSeeMore=" + shouldShowSeeMore +
        ", onClickSeeMoreListener=" + onClickSeeMoreListener +
        "}" + super.toString();
  }
}
