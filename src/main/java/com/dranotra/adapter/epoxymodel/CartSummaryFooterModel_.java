/*
 * Extends CartSummaryFooterModel without adding fields. Its overrides forward id, layout, show and
 * hide to the superclass and return this for chaining. equals, hashCode and reset reduce to the
 * superclass behaviour.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class CartSummaryFooterModel_ extends CartSummaryFooterModel {
  /**
   * Only the return type changes, so chained calls keep the subclass type.
   */
  @Override
  public CartSummaryFooterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CartSummaryFooterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CartSummaryFooterModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CartSummaryFooterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CartSummaryFooterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CartSummaryFooterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CartSummaryFooterModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * A new holder is created on every call.
   */
  @Override
  protected CartSummaryFooterModel.ViewHolder createNewHolder() {
    return new CartSummaryFooterModel.ViewHolder();
  }

  @Override
  public CartSummaryFooterModel_ reset() {
    // Nothing is defined locally, so reset only delegates to the superclass.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CartSummaryFooterModel_)) {
      return false;
    }
    // Once the type matches, the result rests entirely on the superclass equals.
    if (!super.equals(o)) {
      return false;
    }
    CartSummaryFooterModel_ that = (CartSummaryFooterModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    // This equals the superclass hash, which keeps hashCode consistent with equals.
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "CartSummaryFooterModel_{" +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout resource used for this footer row.
    return R.layout.row_cart_summary_footer;
  }
}
