/*
 * Fluent builder for a category-selector parent row that carries a MainCategory, a bottom-shadow
 * flag and a click listener taking a String. Chained setters store each value and return this, and
 * getters return it unchanged. The id, layout, show and hide overrides call the superclass version
 * and return this subclass. createNewHolder and getDefaultLayout give the holder and the
 * row_category_selector_parent layout. reset, equals, hashCode and toString extend the superclass
 * behaviour with these three fields.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.MainCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class CategorySelectorParentModel_ extends CategorySelectorParentModel {

  public CategorySelectorParentModel_ onClickParentCategoryListener(
      @Nullable Function1<? super String, Unit> onClickParentCategoryListener) {
    this.onClickParentCategoryListener = onClickParentCategoryListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickParentCategoryListener() {
    return onClickParentCategoryListener;
  }

  /**
   * The flag is a primitive boolean. reset returns it to false, and in hashCode it adds 1 when
   * true and 0 when false.
   */
  public CategorySelectorParentModel_ shouldShowButtomShadow(boolean shouldShowButtomShadow) {
    this.shouldShowButtomShadow = shouldShowButtomShadow;
    return this;
  }

  public boolean shouldShowButtomShadow() {
    return shouldShowButtomShadow;
  }

  public CategorySelectorParentModel_ category(@Nullable MainCategory category) {
    this.category = category;
    return this;
  }

  @Nullable
  public MainCategory category() {
    return category;
  }

  @Override
  public CategorySelectorParentModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CategorySelectorParentModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CategorySelectorParentModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CategorySelectorParentModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CategorySelectorParentModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CategorySelectorParentModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CategorySelectorParentModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CategorySelectorParentModel.ViewHolder createNewHolder() {
    return new CategorySelectorParentModel.ViewHolder();
  }

  /**
   * Returns the row_category_selector_parent resource id as this model's default layout.
   * layout(int) forwards a caller-chosen id to the superclass instead.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_category_selector_parent;
  }

  @Override
  public CategorySelectorParentModel_ reset() {
    this.onClickParentCategoryListener = null;
    this.shouldShowButtomShadow = false;
    this.category = null;
    super.reset();
    return this;
  }

  /**
   * Fields are compared only after the superclass agrees. A listener that is null on one side and
   * set on the other makes the models unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategorySelectorParentModel_)) return false;
    if (!super.equals(o)) return false;
    CategorySelectorParentModel_ that = (CategorySelectorParentModel_) o;
    if (onClickParentCategoryListener != null ? !onClickParentCategoryListener.equals(that.onClickParentCategoryListener) : that.onClickParentCategoryListener != null) return false;
    if (shouldShowButtomShadow != that.shouldShowButtomShadow) return false;
    if (category != null ? !category.equals(that.category) : that.category != null) return false;
    return true;
  }

  /**
   * Example with a superclass hash of 2, a null listener, the flag false and a null category: 31*2
   * = 62, then 31*62 = 1922, then 31*1922 = 59582.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onClickParentCategoryListener != null ? onClickParentCategoryListener.hashCode() : 0);
    result = 31 * result + (shouldShowButtomShadow ? 1 : 0);
    result = 31 * result + (category != null ? category.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CategorySelectorParentModel_{" +
        "onClickParentCategoryListener=" + onClickParentCategoryListener +
        ", shouldShowButtomShadow=" + shouldShowButtomShadow +
        ", category=" + category +
        "}" + super.toString();
  }
}
