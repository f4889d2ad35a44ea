/*
 * Extends CartSummaryDiscountSelectorModel with chainable accessors for a point toggle listener, a
 * no-argument campaign code callback, a PointModel, a use-point flag and a
 * CheckoutCampaignCodeDTO. The setters and the forwarded id, layout, show and hide calls return
 * this. That lets a caller build the whole model in one chain. equals, hashCode and toString
 * extend the superclass results with these five fields. reset clears them before super.reset().
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;
import android.widget.CompoundButton;

import com.dranotra.R;
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO;
import com.dranotra.ui.model.PointModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class CartSummaryDiscountSelectorModel_ extends CartSummaryDiscountSelectorModel {
  /**
   * Takes a standard Android CompoundButton.OnCheckedChangeListener rather than a function type.
   * It is kept as given and may be null.
   */
  public CartSummaryDiscountSelectorModel_ onPointToggleListener(
      @Nullable CompoundButton.OnCheckedChangeListener onPointToggleListener) {
    this.onPointToggleListener = onPointToggleListener;
    return this;
  }

  @Nullable
  public CompoundButton.OnCheckedChangeListener onPointToggleListener() {
    return onPointToggleListener;
  }

  /**
   * Function0 takes no arguments, so this callback receives no context from the model.
   */
  public CartSummaryDiscountSelectorModel_ onClickUseCampaignCodeListener(
      @Nullable Function0<Unit> onClickUseCampaignCodeListener) {
    this.onClickUseCampaignCodeListener = onClickUseCampaignCodeListener;
    return this;
  }

  @Nullable
  public Function0<Unit> onClickUseCampaignCodeListener() {
    return onClickUseCampaignCodeListener;
  }

  public CartSummaryDiscountSelectorModel_ pointModel(@Nullable PointModel pointModel) {
    this.pointModel = pointModel;
    return this;
  }

  @Nullable
  public PointModel pointModel() {
    return pointModel;
  }

  /**
   * A plain boolean with no null state; reset returns it to false.
   */
  public CartSummaryDiscountSelectorModel_ isUsePoint(boolean isUsePoint) {
    this.isUsePoint = isUsePoint;
    return this;
  }

  public boolean isUsePoint() {
    return isUsePoint;
  }

  public CartSummaryDiscountSelectorModel_ campaignCodeModel(
      @Nullable CheckoutCampaignCodeDTO campaignCodeModel) {
    this.campaignCodeModel = campaignCodeModel;
    return this;
  }

  @Nullable
  public CheckoutCampaignCodeDTO campaignCodeModel() {
    return campaignCodeModel;
  }

  /**
   * Forwards to the superclass and keeps the subclass type for further chained setters.
   */
  @Override
  public CartSummaryDiscountSelectorModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CartSummaryDiscountSelectorModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CartSummaryDiscountSelectorModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CartSummaryDiscountSelectorModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CartSummaryDiscountSelectorModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CartSummaryDiscountSelectorModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CartSummaryDiscountSelectorModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CartSummaryDiscountSelectorModel.ViewHolder createNewHolder() {
    // Every call creates a new holder instance.
    return new CartSummaryDiscountSelectorModel.ViewHolder();
  }

  @Override
  public CartSummaryDiscountSelectorModel_ reset() {
    // The fields are cleared in declaration order, then super.reset() handles the inherited state.
    this.onPointToggleListener = null;
    this.onClickUseCampaignCodeListener = null;
    this.pointModel = null;
    this.isUsePoint = false;
    this.campaignCodeModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CartSummaryDiscountSelectorModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CartSummaryDiscountSelectorModel_ that = (CartSummaryDiscountSelectorModel_) o;
    // The listener, point model and campaign code are each compared with their own equals, with
    // two nulls counting as equal. A listener that only has identity equality makes models unequal
    // unless the same instance is shared.
    if (onPointToggleListener != null ? !onPointToggleListener.equals(that.onPointToggleListener) : that.onPointToggleListener != null) {
      return false;
    }
    if (onClickUseCampaignCodeListener != null ? !onClickUseCampaignCodeListener.equals(that.onClickUseCampaignCodeListener) : that.onClickUseCampaignCodeListener != null) {
      return false;
    }
    if (pointModel != null ? !pointModel.equals(that.pointModel) : that.pointModel != null) {
      return false;
    }
    if (isUsePoint != that.isUsePoint) {
      return false;
    }
    if (campaignCodeModel != null ? !campaignCodeModel.equals(that.campaignCodeModel) : that.campaignCodeModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The fields are folded in declaration order with multiplier 31, so their order changes the
    // value. With a superclass hash of 0, isUsePoint true and every reference null, the steps give
    // 0, 0, 0, 1, 31.
    int result = super.hashCode();
    result = 31 * result + (onPointToggleListener != null ? onPointToggleListener.hashCode() : 0);
    result = 31 * result + (onClickUseCampaignCodeListener != null ? onClickUseCampaignCodeListener.hashCode() : 0);
    result = 31 * result + (pointModel != null ? pointModel.hashCode() : 0);
    result = 31 * result + (isUsePoint ? 1 : 0);
    result = 31 * result + (campaignCodeModel != null ? campaignCodeModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the fields in braces, then appends the superclass string.
    return "CartSummaryDiscountSelectorModel_{" +
        "onPointToggleListener=" + onPointToggleListener +
        ", onClickUseCampaignCodeListener=" + onClickUseCampaignCodeListener +
        ", pointModel=" + pointModel +
        ", isUsePoint=" + isUsePoint +
        ", campaignCodeModel=" + campaignCodeModel +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default row layout resource for this model.
    return R.layout.row_checkout_discount_selector;
  }
}
