/*
 * Fluent builder for a category-selector child row holding a MainCategory, a first-element flag
 * and a listener that receives a MainCategory. Setters store values and return this, and getters
 * read them. The id, layout, show and hide overrides delegate upward while keeping this type for
 * chaining. createNewHolder and getDefaultLayout provide the holder and the
 * row_category_selector_child layout. reset, equals, hashCode and toString each handle the three
 * fields and then defer to or combine with the superclass.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.MainCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class CategorySelectorChildModel_ extends CategorySelectorChildModel {

  public CategorySelectorChildModel_ onSelectedCategoryListener(
      @Nullable Function1<? super MainCategory, Unit> onSelectedCategoryListener) {
    this.onSelectedCategoryListener = onSelectedCategoryListener;
    return this;
  }

  @Nullable
  public Function1<? super MainCategory, Unit> onSelectedCategoryListener() {
    return onSelectedCategoryListener;
  }

  /**
   * The category may be null. equals and hashCode treat a null category as matching only another
   * null, and it adds 0 to the hash.
   */
  public CategorySelectorChildModel_ category(@Nullable MainCategory category) {
    this.category = category;
    return this;
  }

  @Nullable
  public MainCategory category() {
    return category;
  }

  public CategorySelectorChildModel_ isFirstElement(boolean isFirstElement) {
    this.isFirstElement = isFirstElement;
    return this;
  }

  public boolean isFirstElement() {
    return isFirstElement;
  }

  @Override
  public CategorySelectorChildModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CategorySelectorChildModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CategorySelectorChildModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CategorySelectorChildModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CategorySelectorChildModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CategorySelectorChildModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CategorySelectorChildModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns a new, empty holder on each call, and this class keeps no reference to it.
   */
  @Override
  protected CategorySelectorChildModel.ViewHolder createNewHolder() {
    return new CategorySelectorChildModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_category_selector_child;
  }

  @Override
  public CategorySelectorChildModel_ reset() {
    this.onSelectedCategoryListener = null;
    this.category = null;
    this.isFirstElement = false;
    super.reset();
    return this;
  }

  /**
   * Equality requires the superclass check to pass first, then compares listener, category and
   * flag in that order. The instanceof test lets any subclass instance pass the type check.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategorySelectorChildModel_)) return false;
    if (!super.equals(o)) return false;
    CategorySelectorChildModel_ that = (CategorySelectorChildModel_) o;
    if (onSelectedCategoryListener != null ? !onSelectedCategoryListener.equals(that.onSelectedCategoryListener) : that.onSelectedCategoryListener != null) return false;
    if (category != null ? !category.equals(that.category) : that.category != null) return false;
    if (isFirstElement != that.isFirstElement) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onSelectedCategoryListener != null ? onSelectedCategoryListener.hashCode() : 0);
    result = 31 * result + (category != null ? category.hashCode() : 0);
    result = 31 * result + (isFirstElement ? 1 : 0);
    return result;
  }

  /**
   * Prints this class's three fields inside braces and appends the superclass text directly after
   * the closing brace, with no separator.
   */
  @Override
  public String toString() {
    return "CategorySelectorChildModel_{" +
        "onSelectedCategoryListener=" + onSelectedCategoryListener +
        ", category=" + category +
        ", isFirstElement=" + isFirstElement +
        "}" + super.toString();
  }
}
