/*
 * Extends CartSummaryHeaderModel with chainable accessors for a selection flag, a CartUserModel
 * seller, a two-argument checked-change callback and a String click callback. Setters and the
 * forwarded id, layout, show and hide calls return this. equals, hashCode and toString add these
 * four fields to the superclass results. reset clears them and then calls super.reset().
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CartUserModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class CartSummaryHeaderModel_ extends CartSummaryHeaderModel {
  public CartSummaryHeaderModel_ isSelected(boolean isSelected) {
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public CartSummaryHeaderModel_ seller(@Nullable CartUserModel seller) {
    this.seller = seller;
    return this;
  }

  @Nullable
  public CartUserModel seller() {
    return seller;
  }

  /**
   * The callback takes a Boolean and a CartUserModel. Nothing here invokes it.
   */
  public CartSummaryHeaderModel_ onCheckedChangeListener(
      @Nullable Function2<? super Boolean, ? super CartUserModel, Unit> onCheckedChangeListener) {
    this.onCheckedChangeListener = onCheckedChangeListener;
    return this;
  }

  @Nullable
  public Function2<? super Boolean, ? super CartUserModel, Unit> onCheckedChangeListener() {
    return onCheckedChangeListener;
  }

  /**
   * This callback receives a single String. It is stored as given, null included.
   */
  public CartSummaryHeaderModel_ onClickListener(
      @Nullable Function1<? super String, Unit> onClickListener) {
    this.onClickListener = onClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickListener() {
    return onClickListener;
  }

  /**
   * Forwards to the superclass and returns this with the subclass type, so seller(...) and the
   * other setters stay reachable in the chain.
   */
  @Override
  public CartSummaryHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CartSummaryHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CartSummaryHeaderModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CartSummaryHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CartSummaryHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CartSummaryHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CartSummaryHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CartSummaryHeaderModel.ViewHolder createNewHolder() {
    // Creates a new holder on each call.
    return new CartSummaryHeaderModel.ViewHolder();
  }

  @Override
  public CartSummaryHeaderModel_ reset() {
    // Resets the flag to false and the references to null before delegating, so a reset model
    // compares equal to a fresh one if the superclass state also matches.
    this.isSelected = false;
    this.seller = null;
    this.onCheckedChangeListener = null;
    this.onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CartSummaryHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CartSummaryHeaderModel_ that = (CartSummaryHeaderModel_) o;
    // The boolean is compared directly; the seller and the callbacks fall back to their own
    // equals, with null matching only null.
    if (isSelected != that.isSelected) {
      return false;
    }
    if (seller != null ? !seller.equals(that.seller) : that.seller != null) {
      return false;
    }
    if (onCheckedChangeListener != null ? !onCheckedChangeListener.equals(that.onCheckedChangeListener) : that.onCheckedChangeListener != null) {
      return false;
    }
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds in the fields in declaration order with multiplier 31 and int wraparound. With a
    // superclass hash of 0, isSelected true and every reference null, the steps give 1, 31, 961,
    // 29791.
    int result = super.hashCode();
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (seller != null ? seller.hashCode() : 0);
    result = 31 * result + (onCheckedChangeListener != null ? onCheckedChangeListener.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the fields in braces, followed by the superclass string.
    return "CartSummaryHeaderModel_{" +
        "isSelected=" + isSelected +
        ", seller=" + seller +
        ", onCheckedChangeListener=" + onCheckedChangeListener +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout resource for the header row.
    return R.layout.row_cart_summary_header;
  }
}
