/*
 * Backs one radio button row: a FilterViewModel item plus a callback that receives a
 * FilterViewModel, with the default layout row_sortby_radio_button. Setters write the parent's
 * fields and return this, and the id, layout, show and hide overrides forward to the parent while
 * keeping this type for chaining. reset, equals, hashCode and toString cover both fields on top of
 * the parent's state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.FilterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class SearchFilterRadioButtonItemModel_ extends SearchFilterRadioButtonItemModel {
  public SearchFilterRadioButtonItemModel_ data(@Nullable FilterViewModel<?> data) {
    super.data = data;
    return this;
  }

  @Nullable
  public FilterViewModel<?> data() {
    return super.data;
  }

  /**
   * Accepts any function whose parameter type is FilterViewModel or a supertype of it; it is
   * stored as given, null allowed.
   */
  public SearchFilterRadioButtonItemModel_ onRadioClickListener(
      @Nullable Function1<? super FilterViewModel<?>, Unit> onRadioClickListener) {
    super.onRadioClickListener = onRadioClickListener;
    return this;
  }

  @Nullable
  public Function1<? super FilterViewModel<?>, Unit> onRadioClickListener() {
    return super.onRadioClickListener;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SearchFilterRadioButtonItemModel.ViewHolder createNewHolder() {
    // Creates a new holder on each call, and nothing from this model is passed to it.
    return new SearchFilterRadioButtonItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_sortby_radio_button;
  }

  @Override
  public SearchFilterRadioButtonItemModel_ reset() {
    // Clears the item and the callback so a reused model holds no old handler, then the parent
    // resets.
    this.data = null;
    this.onRadioClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchFilterRadioButtonItemModel_)) return false;
    if (!super.equals(o)) return false;

    SearchFilterRadioButtonItemModel_ that = (SearchFilterRadioButtonItemModel_) o;

    // data is compared first, and if it differs the callback is never checked.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // The callback is compared with its own equals, so a new function object that keeps Object's
    // equals makes two otherwise equal models differ.
    return onRadioClickListener != null ? onRadioClickListener.equals(that.onRadioClickListener) : that.onRadioClickListener == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (data != null ? data.hashCode() : 0);
    // With a parent hash h, null data and a null callback give 31 * (31 * h + 0) + 0, which is 961
    // * h.
    result = 31 * result + (onRadioClickListener != null ? onRadioClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchFilterRadioButtonItemModel_{" +
        "data=" + data +
        ", onRadioClickListener=" + onRadioClickListener +
        "}" + super.toString();
  }
}
