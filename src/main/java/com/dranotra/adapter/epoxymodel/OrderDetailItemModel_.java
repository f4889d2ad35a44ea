/*
 * Extends OrderDetailItemModel with chainable accessors for one order row: the OrderModel, display
 * flags and click callbacks, all stored in fields the parent declares. Each setter writes its
 * field and returns this. The id, layout and show/hide overrides forward to the parent and also
 * return this type, so a whole row can be set up in one chain. reset, equals, hashCode and
 * toString each cover the same sixteen fields in the same order, so a field added to one must be
 * added to all four.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.ui.model.OrderModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * The getter and setter pairs share names and differ only by parameter, so orderModel(x) sets and
 * orderModel() reads.
 */
public class OrderDetailItemModel_ extends OrderDetailItemModel {
  /**
   * Stores the reference it is given, with null accepted, so later changes to that OrderModel
   * object show through this model's getter, equals and hashCode.
   */
  public OrderDetailItemModel_ orderModel(@Nullable OrderModel orderModel) {
    this.orderModel = orderModel;
    return this;
  }

  @Nullable
  public OrderModel orderModel() {
    return orderModel;
  }

  public OrderDetailItemModel_ isContactEnable(boolean isContactEnable) {
    this.isContactEnable = isContactEnable;
    return this;
  }

  public boolean isContactEnable() {
    return isContactEnable;
  }

  /**
   * Callbacks take a String and return Unit. Null is stored as is, and this class only holds the
   * callback and never invokes it.
   */
  public OrderDetailItemModel_ onClickItemReceive(@Nullable Function1<? super String, Unit> onClickItemReceive) {
    this.onClickItemReceive = onClickItemReceive;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickItemReceive() {
    return onClickItemReceive;
  }

  public OrderDetailItemModel_ isSeller(boolean isSeller) {
    this.isSeller = isSeller;
    return this;
  }

  public boolean isSeller() {
    return isSeller;
  }

  public OrderDetailItemModel_ shouldShowCancelOrderButton(boolean shouldShowCancelOrderButton) {
    this.shouldShowCancelOrderButton = shouldShowCancelOrderButton;
    return this;
  }

  public boolean shouldShowCancelOrderButton() {
    return shouldShowCancelOrderButton;
  }

  public OrderDetailItemModel_ shouldShowRemark(boolean shouldShowRemark) {
    this.shouldShowRemark = shouldShowRemark;
    return this;
  }

  public boolean shouldShowRemark() {
    return shouldShowRemark;
  }

  /**
   * Like the other boolean flags, this defaults to false and goes back to false on reset.
   */
  public OrderDetailItemModel_ isHasShadow(boolean isHasShadow) {
    this.isHasShadow = isHasShadow;
    return this;
  }

  public boolean isHasShadow() {
    return isHasShadow;
  }

  public OrderDetailItemModel_ onClickCancelOrderListener(
      @Nullable Function1<? super String, Unit> onClickCancelOrderListener) {
    this.onClickCancelOrderListener = onClickCancelOrderListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickCancelOrderListener() {
    return onClickCancelOrderListener;
  }

  public OrderDetailItemModel_ shouldShowSubTotal(boolean shouldShowSubTotal) {
    this.shouldShowSubTotal = shouldShowSubTotal;
    return this;
  }

  public boolean shouldShowSubTotal() {
    return shouldShowSubTotal;
  }

  public OrderDetailItemModel_ shouldShowUpdatedDate(boolean shouldShowUpdatedDate) {
    this.shouldShowUpdatedDate = shouldShowUpdatedDate;
    return this;
  }

  public boolean shouldShowUpdatedDate() {
    return shouldShowUpdatedDate;
  }

  public OrderDetailItemModel_ shouldShowLogistic(boolean shouldShowLogistic) {
    this.shouldShowLogistic = shouldShowLogistic;
    return this;
  }

  public boolean shouldShowLogistic() {
    return shouldShowLogistic;
  }

  public OrderDetailItemModel_ shouldShowOrderItemPrice(boolean shouldShowOrderItemPrice) {
    this.shouldShowOrderItemPrice = shouldShowOrderItemPrice;
    return this;
  }

  public boolean shouldShowOrderItemPrice() {
    return shouldShowOrderItemPrice;
  }

  public OrderDetailItemModel_ onClickContactShopListener(
      @Nullable Function1<? super String, Unit> onClickContactShopListener) {
    this.onClickContactShopListener = onClickContactShopListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickContactShopListener() {
    return onClickContactShopListener;
  }

  public OrderDetailItemModel_ onClickShopHeaderDetailListener(
      @Nullable Function1<? super String, Unit> onClickShopHeaderDetailListener) {
    this.onClickShopHeaderDetailListener = onClickShopHeaderDetailListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickShopHeaderDetailListener() {
    return onClickShopHeaderDetailListener;
  }

  public OrderDetailItemModel_ onClickStuffListener(
      @Nullable Function1<? super String, Unit> onClickStuffListener) {
    this.onClickStuffListener = onClickStuffListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickStuffListener() {
    return onClickStuffListener;
  }

  public OrderDetailItemModel_ onClickItemListener(
      @Nullable Function1<? super String, Unit> onClickItemListener) {
    this.onClickItemListener = onClickItemListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickItemListener() {
    return onClickItemListener;
  }

  /**
   * These overrides only call super and narrow the return type, so a chain such as
   * id(...).orderModel(...) keeps access to this class's setters instead of falling back to the
   * parent type.
   */
  @Override
  public OrderDetailItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailItemModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public OrderDetailItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderDetailItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderDetailItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderDetailItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * ViewHolder is resolved through the parent's scope, and each call builds a new holder.
   */
  @Override
  protected ViewHolder createNewHolder() {
    return new ViewHolder();
  }

  /**
   * Sets every field back to its Java default (null or false) and then lets the parent clear its
   * own state. A field left out of this list would keep its old value after a reset.
   */
  @Override
  public OrderDetailItemModel_ reset() {
    orderModel = null;
    isContactEnable = false;
    onClickItemReceive = null;
    isSeller = false;
    shouldShowCancelOrderButton = false;
    shouldShowRemark = false;
    isHasShadow = false;
    onClickCancelOrderListener = null;
    shouldShowSubTotal = false;
    shouldShowUpdatedDate = false;
    shouldShowLogistic = false;
    shouldShowOrderItemPrice = false;
    onClickContactShopListener = null;
    onClickShopHeaderDetailListener = null;
    onClickStuffListener = null;
    onClickItemListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks run in this order: the identity shortcut, then the exact type, then the parent's
    // equality, then each field in declaration order, returning false at the first mismatch.
    if (o == this) return true;
    if (!(o instanceof OrderDetailItemModel_)) return false;
    if (!super.equals(o)) return false;
    OrderDetailItemModel_ that = (OrderDetailItemModel_) o;
    // This is a null-safe comparison: two nulls match, null against non-null does not, and
    // otherwise OrderModel.equals decides.
    if (orderModel != null ? !orderModel.equals(that.orderModel) : that.orderModel != null) {
      return false;
    }
    if (isContactEnable != that.isContactEnable) {
      return false;
    }
    // Callbacks compare with their own equals. An ordinary Kotlin lambda does not override it, so
    // two separately created lambdas with the same body count as different and make the models
    // unequal.
    if (onClickItemReceive != null ? !onClickItemReceive.equals(that.onClickItemReceive) : that.onClickItemReceive != null) {
      return false;
    }
    if (isSeller != that.isSeller) {
      return false;
    }
    if (shouldShowCancelOrderButton != that.shouldShowCancelOrderButton) {
      return false;
    }
    if (shouldShowRemark != that.shouldShowRemark) {
      return false;
    }
    if (isHasShadow != that.isHasShadow) {
      return false;
    }
    if (onClickCancelOrderListener != null ? !onClickCancelOrderListener.equals(that.onClickCancelOrderListener) : that.onClickCancelOrderListener != null) {
      return false;
    }
    if (shouldShowSubTotal != that.shouldShowSubTotal) {
      return false;
    }
    if (shouldShowUpdatedDate != that.shouldShowUpdatedDate) {
      return false;
    }
    if (shouldShowLogistic != that.shouldShowLogistic) {
      return false;
    }
    if (shouldShowOrderItemPrice != that.shouldShowOrderItemPrice) {
      return false;
    }
    if (onClickContactShopListener != null ? !onClickContactShopListener.equals(that.onClickContactShopListener) : that.onClickContactShopListener != null) {
      return false;
    }
    if (onClickShopHeaderDetailListener != null ? !onClickShopHeaderDetailListener.equals(that.onClickShopHeaderDetailListener) : that.onClickShopHeaderDetailListener != null) {
      return false;
    }
    if (onClickStuffListener != null ? !onClickStuffListener.equals(that.onClickStuffListener) : that.onClickStuffListener != null) {
      return false;
    }
    if (onClickItemListener != null ? !onClickItemListener.equals(that.onClickItemListener) : that.onClickItemListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash and folds in each field with factor 31, using 1 or 0 for
    // booleans and 0 for nulls. For example, with a parent hash of 5, a null orderModel and
    // isContactEnable true, the result goes 5, then 31*5+0=155, then 31*155+1=4806. Overflow wraps
    // silently in int arithmetic.
    int result = super.hashCode();
    result = 31 * result + (orderModel != null ? orderModel.hashCode() : 0);
    result = 31 * result + (isContactEnable ? 1 : 0);
    result = 31 * result + (onClickItemReceive != null ? onClickItemReceive.hashCode() : 0);
    result = 31 * result + (isSeller ? 1 : 0);
    result = 31 * result + (shouldShowCancelOrderButton ? 1 : 0);
    result = 31 * result + (shouldShowRemark ? 1 : 0);
    result = 31 * result + (isHasShadow ? 1 : 0);
    result = 31 * result + (onClickCancelOrderListener != null ? onClickCancelOrderListener.hashCode() : 0);
    result = 31 * result + (shouldShowSubTotal ? 1 : 0);
    result = 31 * result + (shouldShowUpdatedDate ? 1 : 0);
    result = 31 * result + (shouldShowLogistic ? 1 : 0);
    result = 31 * result + (shouldShowOrderItemPrice ? 1 : 0);
    result = 31 * result + (onClickContactShopListener != null ? onClickContactShopListener.hashCode() : 0);
    result = 31 * result + (onClickShopHeaderDetailListener != null ? onClickShopHeaderDetailListener.hashCode() : 0);
    result = 31 * result + (onClickStuffListener != null ? onClickStuffListener.hashCode() : 0);
    result = 31 * result + (onClickItemListener != null ? onClickItemListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints this class's fields inside braces and then appends the parent's toString directly
    // after the closing brace.
    return "OrderDetailItemModel_{"
        + "orderModel=" + orderModel
        + ", isContactEnable=" + isContactEnable
        + ", onClickItemReceive=" + onClickItemReceive
        + ", isSeller=" + isSeller
        + ", shouldShowCancelOrderButton=" + shouldShowCancelOrderButton
        + ", shouldShowRemark=" + shouldShowRemark
        + ", isHasShadow=" + isHasShadow
        + ", onClickCancelOrderListener=" + onClickCancelOrderListener
        + ", shouldShowSubTotal=" + shouldShowSubTotal
        + ", shouldShowUpdatedDate=" + shouldShowUpdatedDate
        + ", shouldShowLogistic=" + shouldShowLogistic
        + ", shouldShowOrderItemPrice=" + shouldShowOrderItemPrice
        + ", onClickContactShopListener=" + onClickContactShopListener
        + ", onClickShopHeaderDetailListener=" + onClickShopHeaderDetailListener
        + ", onClickStuffListener=" + onClickStuffListener
        + ", onClickItemListener=" + onClickItemListener
        + "}"
        + super.toString();
  }

  /**
   * Supplies the purchase-history row layout resource for this model type. layout(int) is the
   * separate call for setting a layout explicitly.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return com.dranotra.R.layout.row_my_purchase_history_item;
  }
}
