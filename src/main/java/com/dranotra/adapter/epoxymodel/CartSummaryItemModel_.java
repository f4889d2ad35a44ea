/*
 * Extends CartSummaryItemModel with chainable accessors for a quantity callback, a selection flag,
 * a CartModel, a checked-change callback and a String click callback. Each setter writes the
 * inherited field and returns this. The forwarded id, layout, show and hide calls do the same, so
 * configuration chains keep the subclass type. equals, hashCode and toString fold these five
 * fields into the superclass results. reset clears them before delegating.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CartModel;
import com.dranotra.ui.widget.NumberStepper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

public class CartSummaryItemModel_ extends CartSummaryItemModel {
  /**
   * The callback takes a CartModel, an Integer and a NumberStepper.NumberStepperListener. It is
   * kept as given, including null.
   */
  public CartSummaryItemModel_ onQuantityChangedListener(
      @Nullable Function3<? super CartModel, ? super Integer, ? super NumberStepper.NumberStepperListener, Unit> onQuantityChangedListener) {
    this.onQuantityChangedListener = onQuantityChangedListener;
    return this;
  }

  @Nullable
  public Function3<? super CartModel, ? super Integer, ? super NumberStepper.NumberStepperListener, Unit> onQuantityChangedListener(
      ) {
    return onQuantityChangedListener;
  }

  public CartSummaryItemModel_ isSelected(boolean isSelected) {
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public CartSummaryItemModel_ cart(@Nullable CartModel cart) {
    this.cart = cart;
    return this;
  }

  @Nullable
  public CartModel cart() {
    return cart;
  }

  /**
   * The second argument is typed as the base CartSummaryItemModel, so a callback may receive this
   * or any other instance of that type.
   */
  public CartSummaryItemModel_ onCheckedChangeListener(
      @Nullable Function2<? super Boolean, ? super CartSummaryItemModel, Unit> onCheckedChangeListener) {
    this.onCheckedChangeListener = onCheckedChangeListener;
    return this;
  }

  @Nullable
  public Function2<? super Boolean, ? super CartSummaryItemModel, Unit> onCheckedChangeListener() {
    return onCheckedChangeListener;
  }

  public CartSummaryItemModel_ onClickListener(
      @Nullable Function1<? super String, Unit> onClickListener) {
    this.onClickListener = onClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickListener() {
    return onClickListener;
  }

  /**
   * Only the return type is narrowed; the id handling stays in the superclass.
   */
  @Override
  public CartSummaryItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CartSummaryItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CartSummaryItemModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CartSummaryItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CartSummaryItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CartSummaryItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CartSummaryItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CartSummaryItemModel.ViewHolder createNewHolder() {
    // Each call returns a new holder.
    return new CartSummaryItemModel.ViewHolder();
  }

  @Override
  public CartSummaryItemModel_ reset() {
    // Clears the fields in declaration order, then calls super.reset().
    this.onQuantityChangedListener = null;
    this.isSelected = false;
    this.cart = null;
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
    if (!(o instanceof CartSummaryItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CartSummaryItemModel_ that = (CartSummaryItemModel_) o;
    // Each callback is compared through its own equals. A function object without an equals
    // override matches only itself, so models built with new lambdas differ.
    if (onQuantityChangedListener != null ? !onQuantityChangedListener.equals(that.onQuantityChangedListener) : that.onQuantityChangedListener != null) {
      return false;
    }
    if (isSelected != that.isSelected) {
      return false;
    }
    if (cart != null ? !cart.equals(that.cart) : that.cart != null) {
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
    // Field order matters because each step multiplies the running value by 31. With a superclass
    // hash of 0, isSelected true and every reference null, the steps give 0, 1, 31, 961, 29791,
    // because the quantity callback comes first.
    int result = super.hashCode();
    result = 31 * result + (onQuantityChangedListener != null ? onQuantityChangedListener.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (cart != null ? cart.hashCode() : 0);
    result = 31 * result + (onCheckedChangeListener != null ? onCheckedChangeListener.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the five fields in braces, then the superclass string.
    return "CartSummaryItemModel_{" +
        "onQuantityChangedListener=" + onQuantityChangedListener +
        ", isSelected=" + isSelected +
        ", cart=" + cart +
        ", onCheckedChangeListener=" + onCheckedChangeListener +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout resource for this cart row.
    return R.layout.row_cart_summary_item;
  }
}
