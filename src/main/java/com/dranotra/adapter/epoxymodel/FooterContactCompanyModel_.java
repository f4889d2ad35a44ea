/*
 * Holds the data for an order footer: a reference id, an order, a seller flag, a flag for the
 * cancel button and a cancel callback that takes a String. Setters store values and return this
 * instance for chaining. The id, layout and show/hide overrides narrow the return type. reset sets
 * the reference fields to null and the flags to false before the superclass reset. equals,
 * hashCode and toString cover all five fields, the callback included, so a model's equality also
 * depends on which function object it holds.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.OrderModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class FooterContactCompanyModel_ extends FooterContactCompanyModel {
  /**
   * Stores the id as given, null allowed; no format or emptiness check is made.
   */
  public FooterContactCompanyModel_ refId(@Nullable String refId) {
    this.refId = refId;
    return this;
  }

  @Nullable
  public String refId() {
    return this.refId;
  }

  public FooterContactCompanyModel_ orderModel(@Nullable OrderModel orderModel) {
    this.orderModel = orderModel;
    return this;
  }

  @Nullable
  public OrderModel orderModel() {
    return this.orderModel;
  }

  /**
   * A primitive boolean, so it cannot be null; reset returns it to false.
   */
  public FooterContactCompanyModel_ isSeller(boolean isSeller) {
    this.isSeller = isSeller;
    return this;
  }

  public boolean isSeller() {
    return this.isSeller;
  }

  /**
   * Only stores the flag; nothing here ties it to whether a cancel listener is set.
   */
  public FooterContactCompanyModel_ shouldShowCancelOrderButton(
      boolean shouldShowCancelOrderButton) {
    this.shouldShowCancelOrderButton = shouldShowCancelOrderButton;
    return this;
  }

  public boolean shouldShowCancelOrderButton() {
    return this.shouldShowCancelOrderButton;
  }

  /**
   * Stored as given and may be null. The wildcard accepts a function taking String or any
   * supertype of it.
   */
  public FooterContactCompanyModel_ onClickCancelOrderListener(
      @Nullable Function1<? super String, Unit> onClickCancelOrderListener) {
    this.onClickCancelOrderListener = onClickCancelOrderListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onClickCancelOrderListener() {
    return this.onClickCancelOrderListener;
  }

  @Override
  public FooterContactCompanyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FooterContactCompanyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FooterContactCompanyModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public FooterContactCompanyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FooterContactCompanyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FooterContactCompanyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FooterContactCompanyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FooterContactCompanyModel.ViewHolder createNewHolder() {
    return new FooterContactCompanyModel.ViewHolder();
  }

  @Override
  public FooterContactCompanyModel_ reset() {
    this.refId = null;
    this.orderModel = null;
    // The flags go to false, the primitive default, while reference fields go to null.
    this.isSeller = false;
    this.shouldShowCancelOrderButton = false;
    this.onClickCancelOrderListener = null;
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
    if (!(o instanceof FooterContactCompanyModel_)) return false;
    if (!super.equals(o)) return false;
    FooterContactCompanyModel_ that = (FooterContactCompanyModel_) o;
    if (refId != null ? !refId.equals(that.refId) : that.refId != null) return false;
    // Compared through OrderModel's own equals, so the order's own equality rules decide this
    // check.
    if (orderModel != null ? !orderModel.equals(that.orderModel) : that.orderModel != null) return false;
    if (isSeller != that.isSeller) return false;
    if (shouldShowCancelOrderButton != that.shouldShowCancelOrderButton) return false;
    // A function object that does not override equals compares by identity. Passing a newly
    // created listener therefore makes two otherwise identical footers unequal.
    if (onClickCancelOrderListener != null ? !onClickCancelOrderListener.equals(that.onClickCancelOrderListener) : that.onClickCancelOrderListener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (refId != null ? refId.hashCode() : 0);
    result = 31 * result + (orderModel != null ? orderModel.hashCode() : 0);
    // Each flag adds 1 when true and 0 when false. For superclass hash h with only isSeller true,
    // the result is 28629151h + 961.
    result = 31 * result + (isSeller ? 1 : 0);
    result = 31 * result + (shouldShowCancelOrderButton ? 1 : 0);
    result = 31 * result + (onClickCancelOrderListener != null ? onClickCancelOrderListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FooterContactCompanyModel_{" +
        "refId=" + refId +
        ", orderModel=" + orderModel +
        ", isSeller=" + isSeller +
        ", shouldShowCancelOrderButton=" + shouldShowCancelOrderButton +
        ", onClickCancelOrderListener=" + onClickCancelOrderListener +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies the contact-company footer layout resource as the default layout.
    return R.layout.view_footer_contact_company;
  }
}
