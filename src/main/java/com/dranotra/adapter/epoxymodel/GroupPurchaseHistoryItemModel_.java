/*
 * Holds the data for a group purchase history row: a group order, a seller flag and three nullable
 * callbacks. Two of the callbacks take a String and one takes the GroupOrderModel. Setters store
 * each value and return this instance, and the id, layout and show/hide overrides keep the return
 * type for chaining. reset clears the callbacks and the order to null and the flag to false before
 * the superclass reset. equals and hashCode fold in all five fields in declaration order after the
 * superclass state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.GroupOrderModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class GroupPurchaseHistoryItemModel_ extends GroupPurchaseHistoryItemModel {
  /**
   * Stored as given, null allowed. The wildcard lets a function of String or of any supertype of
   * String be passed.
   */
  public GroupPurchaseHistoryItemModel_ onClickShopHeaderListener(
      @Nullable Function1<? super String, Unit> onClickShopHeaderListener) {
    this.onClickShopHeaderListener = onClickShopHeaderListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickShopHeaderListener() {
    return this.onClickShopHeaderListener;
  }

  /**
   * A primitive flag that reset returns to false; it takes part in equals and hashCode like the
   * other fields.
   */
  public GroupPurchaseHistoryItemModel_ isSeller(boolean isSeller) {
    this.isSeller = isSeller;
    return this;
  }

  public boolean isSeller() {
    return this.isSeller;
  }

  /**
   * Keeps the caller's GroupOrderModel reference without copying it; its own equals and hashCode
   * decide this field's part in comparisons.
   */
  public GroupPurchaseHistoryItemModel_ groupOrder(@Nullable GroupOrderModel groupOrder) {
    this.groupOrder = groupOrder;
    return this;
  }

  @Nullable
  public GroupOrderModel groupOrder() {
    return this.groupOrder;
  }

  public GroupPurchaseHistoryItemModel_ onClickItemListener(
      @Nullable Function1<? super String, Unit> onClickItemListener) {
    this.onClickItemListener = onClickItemListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickItemListener() {
    return this.onClickItemListener;
  }

  /**
   * Unlike the other two callbacks, this one receives a GroupOrderModel, or any supertype of it
   * through the wildcard.
   */
  public GroupPurchaseHistoryItemModel_ onClickUploadReceiptListener(
      @Nullable Function1<? super GroupOrderModel, Unit> onClickUploadReceiptListener) {
    this.onClickUploadReceiptListener = onClickUploadReceiptListener;
    return this;
  }

  @Nullable
  public Function1<? super GroupOrderModel, Unit> onClickUploadReceiptListener() {
    return this.onClickUploadReceiptListener;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GroupPurchaseHistoryItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns a new holder of the superclass's nested ViewHolder type each time.
   */
  @Override
  protected GroupPurchaseHistoryItemModel.ViewHolder createNewHolder() {
    return new GroupPurchaseHistoryItemModel.ViewHolder();
  }

  @Override
  public GroupPurchaseHistoryItemModel_ reset() {
    // Callbacks are cleared before super.reset(), so a reset row keeps no listener from its
    // earlier use.
    this.onClickShopHeaderListener = null;
    this.isSeller = false;
    this.groupOrder = null;
    this.onClickItemListener = null;
    this.onClickUploadReceiptListener = null;
    super.reset();
    return this;
  }

  @SuppressWarnings({
      "unchecked",
      "EqualsReplaceableByObjectsCall"
  })
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact subclass type and equal superclass state before any field is compared.
    if (!(o instanceof GroupPurchaseHistoryItemModel_)) return false;
    if (!super.equals(o)) return false;
    GroupPurchaseHistoryItemModel_ that = (GroupPurchaseHistoryItemModel_) o;
    // Each callback is compared by its own equals, which is identity for function objects that do
    // not override it, so new listener instances make rows unequal.
    if (onClickShopHeaderListener != null ? !onClickShopHeaderListener.equals(that.onClickShopHeaderListener) : that.onClickShopHeaderListener != null) return false;
    if (isSeller != that.isSeller) return false;
    if (groupOrder != null ? !groupOrder.equals(that.groupOrder) : that.groupOrder != null) return false;
    if (onClickItemListener != null ? !onClickItemListener.equals(that.onClickItemListener) : that.onClickItemListener != null) return false;
    if (onClickUploadReceiptListener != null ? !onClickUploadReceiptListener.equals(that.onClickUploadReceiptListener) : that.onClickUploadReceiptListener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Uses 31 as the multiplier per field, with 0 for null and 1 or 0 for the flag. For superclass
    // hash h, isSeller true and every other field null, the steps give 31h, 961h+1, 29791h+31,
    // 923521h+961 and finally 28629151h+29791.
    int result = super.hashCode();
    result = 31 * result + (onClickShopHeaderListener != null ? onClickShopHeaderListener.hashCode() : 0);
    result = 31 * result + (isSeller ? 1 : 0);
    result = 31 * result + (groupOrder != null ? groupOrder.hashCode() : 0);
    result = 31 * result + (onClickItemListener != null ? onClickItemListener.hashCode() : 0);
    result = 31 * result + (onClickUploadReceiptListener != null ? onClickUploadReceiptListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the fields in the same order as equals, then appends the superclass string.
    return "GroupPurchaseHistoryItemModel_{" +
        "onClickShopHeaderListener=" + onClickShopHeaderListener +
        ", isSeller=" + isSeller +
        ", groupOrder=" + groupOrder +
        ", onClickItemListener=" + onClickItemListener +
        ", onClickUploadReceiptListener=" + onClickUploadReceiptListener +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies the group purchase history row layout resource as the default layout.
    return R.layout.row_my_purchase_history_group_item;
  }
}
