/*
 * Holds the display state for one purchase row: order status text or string resource, list type,
 * status color resource, the order item data, two click callbacks that take a String, and an item
 * click id. Each setter writes straight into the parent's field and returns this so calls can
 * chain, and each getter reads the same field back. The id, layout, show and hide overrides only
 * forward to the parent and narrow the return type, so a chain keeps this type. equals, hashCode
 * and toString fold in every field added here after the parent's own result, and reset clears them
 * all before the parent resets.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.dranotra.R;
import com.dranotra.ui.model.OrderStuffModel;
import com.dranotra.ui.widget.OrderItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PurchaseItemModel_ extends PurchaseItemModel {
  /**
   * Stores the reference as given, with no check and null allowed, and returns this; every other
   * setter in this class follows the same pattern.
   */
  public PurchaseItemModel_ orderStatus(@Nullable String orderStatus) {
    super.orderStatus = orderStatus;
    return this;
  }

  @Nullable
  public String orderStatus() {
    return super.orderStatus;
  }

  /**
   * orderStatus and orderStatusRes are separate fields: nothing here stops both being set, and
   * each one takes part in equals and hashCode on its own.
   */
  public PurchaseItemModel_ orderStatusRes(@StringRes @Nullable Integer orderStatusRes) {
    super.orderStatusRes = orderStatusRes;
    return this;
  }

  @StringRes
  @Nullable
  public Integer orderStatusRes() {
    return super.orderStatusRes;
  }

  public PurchaseItemModel_ listType(@NotNull OrderItemView.Type listType) {
    super.listType = listType;
    return this;
  }

  @NotNull
  public OrderItemView.Type listType() {
    return super.listType;
  }

  public PurchaseItemModel_ statusColor(@ColorRes @Nullable Integer statusColor) {
    super.statusColor = statusColor;
    return this;
  }

  @ColorRes
  @Nullable
  public Integer statusColor() {
    return super.statusColor;
  }

  public PurchaseItemModel_ orderStuffModel(@Nullable OrderStuffModel orderStuffModel) {
    super.orderStuffModel = orderStuffModel;
    return this;
  }

  @Nullable
  public OrderStuffModel orderStuffModel() {
    return super.orderStuffModel;
  }

  public PurchaseItemModel_ onClickStuffListener(
      @Nullable Function1<? super String, Unit> onClickStuffListener) {
    super.onClickStuffListener = onClickStuffListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickStuffListener() {
    return super.onClickStuffListener;
  }

  public PurchaseItemModel_ onClickItemListener(
      @Nullable Function1<? super String, Unit> onClickItemListener) {
    super.onClickItemListener = onClickItemListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickItemListener() {
    return super.onClickItemListener;
  }

  public PurchaseItemModel_ itemClickId(@Nullable String itemClickId) {
    super.itemClickId = itemClickId;
    return this;
  }

  @Nullable
  public String itemClickId() {
    return super.itemClickId;
  }

  /**
   * Forwards to the parent and returns this as the subclass type, so a chain such as
   * id(...).orderStatus(...) compiles without a cast; the other id, layout, show and hide
   * overrides work the same way.
   */
  @Override
  public PurchaseItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public PurchaseItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PurchaseItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PurchaseItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PurchaseItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PurchaseItemModel.ViewHolder createNewHolder() {
    return new PurchaseItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies row_my_purchase_item as this model's default layout resource id.
    return R.layout.row_my_purchase_item;
  }

  @Override
  public PurchaseItemModel_ reset() {
    // Nulls all eight fields that the setters above write, then lets the parent reset its own
    // state, so a reused instance keeps no old order data or click handlers.
    this.orderStatus = null;
    this.orderStatusRes = null;
    this.listType = null;
    this.statusColor = null;
    this.orderStuffModel = null;
    this.onClickStuffListener = null;
    this.onClickItemListener = null;
    this.itemClickId = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference matches at once and a different class fails instanceof; after that the
    // parent's equals must pass before any field here is compared.
    if (this == o) return true;
    if (!(o instanceof PurchaseItemModel_)) return false;
    if (!super.equals(o)) return false;

    PurchaseItemModel_ that = (PurchaseItemModel_) o;

    // Every field uses the same null-safe test: two nulls match, one null fails, and otherwise the
    // value's own equals decides.
    if (orderStatus != null ? !orderStatus.equals(that.orderStatus) : that.orderStatus != null) {
      return false;
    }
    if (orderStatusRes != null ? !orderStatusRes.equals(that.orderStatusRes) : that.orderStatusRes != null) {
      return false;
    }
    if (listType != null ? !listType.equals(that.listType) : that.listType != null) {
      return false;
    }
    if (statusColor != null ? !statusColor.equals(that.statusColor) : that.statusColor != null) {
      return false;
    }
    if (orderStuffModel != null ? !orderStuffModel.equals(that.orderStuffModel) : that.orderStuffModel != null) {
      return false;
    }
    // Listeners are compared with their own equals, so two separately created function objects
    // that keep Object's equals make otherwise identical models unequal.
    if (onClickStuffListener != null ? !onClickStuffListener.equals(that.onClickStuffListener) : that.onClickStuffListener != null) {
      return false;
    }
    if (onClickItemListener != null ? !onClickItemListener.equals(that.onClickItemListener) : that.onClickItemListener != null) {
      return false;
    }
    return itemClickId != null ? itemClickId.equals(that.itemClickId) : that.itemClickId == null;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash and mixes in each field as result = 31 * result + fieldHash,
    // where null adds 0; for example, a parent hash of 5 and a null orderStatus give 155 after the
    // first step.
    int result = super.hashCode();
    result = 31 * result + (orderStatus != null ? orderStatus.hashCode() : 0);
    result = 31 * result + (orderStatusRes != null ? orderStatusRes.hashCode() : 0);
    result = 31 * result + (listType != null ? listType.hashCode() : 0);
    result = 31 * result + (statusColor != null ? statusColor.hashCode() : 0);
    result = 31 * result + (orderStuffModel != null ? orderStuffModel.hashCode() : 0);
    result = 31 * result + (onClickStuffListener != null ? onClickStuffListener.hashCode() : 0);
    result = 31 * result + (onClickItemListener != null ? onClickItemListener.hashCode() : 0);
    result = 31 * result + (itemClickId != null ? itemClickId.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the fields in declaration order inside braces and appends the parent's toString after
    // the closing brace.
    return "PurchaseItemModel_{" +
        "orderStatus=" + orderStatus +
        ", orderStatusRes=" + orderStatusRes +
        ", listType=" + listType +
        ", statusColor=" + statusColor +
        ", orderStuffModel=" + orderStuffModel +
        ", onClickStuffListener=" + onClickStuffListener +
        ", onClickItemListener=" + onClickItemListener +
        ", itemClickId=" + itemClickId +
        "}" + super.toString();
  }
}
