/*
 * Fluent builder for a checkout detail row holding a payment method, card details, a shipping
 * address and a tracking number, each nullable. Setters store the value and return this so they
 * chain, and getters hand it back. The id, layout, show and hide overrides call up to the
 * superclass while returning this subclass. createNewHolder and getDefaultLayout provide the
 * holder and the row_checkout_additional layout. reset nulls all four fields before the superclass
 * reset, and equals, hashCode and toString fold the four fields in after the superclass values.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.fragment.payment.model.PaymentMethod;
import com.dranotra.ui.model.CardModel;
import com.dranotra.ui.model.ShippingModel;

import org.jetbrains.annotations.Nullable;

public class CheckoutAdditionalModel_ extends CheckoutAdditionalModel {

  public CheckoutAdditionalModel_ paymentMethod(@Nullable PaymentMethod paymentMethod) {
    this.paymentMethod = paymentMethod;
    return this;
  }

  @Nullable
  public PaymentMethod paymentMethod() {
    return paymentMethod;
  }

  /**
   * Stores the card object as given. Equality uses CardModel.equals, so two rows holding distinct
   * card objects compare equal only if that class defines value equality.
   */
  public CheckoutAdditionalModel_ creditCardDetail(@Nullable CardModel creditCardDetail) {
    this.creditCardDetail = creditCardDetail;
    return this;
  }

  @Nullable
  public CardModel creditCardDetail() {
    return creditCardDetail;
  }

  public CheckoutAdditionalModel_ shippingAddress(@Nullable ShippingModel shippingAddress) {
    this.shippingAddress = shippingAddress;
    return this;
  }

  @Nullable
  public ShippingModel shippingAddress() {
    return shippingAddress;
  }

  /**
   * A null tracking number hashes to 0 and compares equal only to another null.
   */
  public CheckoutAdditionalModel_ trackingNumber(@Nullable String trackingNumber) {
    this.trackingNumber = trackingNumber;
    return this;
  }

  @Nullable
  public String trackingNumber() {
    return trackingNumber;
  }

  @Override
  public CheckoutAdditionalModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutAdditionalModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutAdditionalModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutAdditionalModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CheckoutAdditionalModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutAdditionalModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutAdditionalModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CheckoutAdditionalModel.ViewHolder createNewHolder() {
    return new CheckoutAdditionalModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_additional;
  }

  /**
   * All four fields are references, so reset leaves each one null. The superclass reset runs
   * afterwards.
   */
  @Override
  public CheckoutAdditionalModel_ reset() {
    this.paymentMethod = null;
    this.creditCardDetail = null;
    this.shippingAddress = null;
    this.trackingNumber = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CheckoutAdditionalModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutAdditionalModel_ that = (CheckoutAdditionalModel_) o;
    if (paymentMethod != null ? !paymentMethod.equals(that.paymentMethod) : that.paymentMethod != null) return false;
    if (creditCardDetail != null ? !creditCardDetail.equals(that.creditCardDetail) : that.creditCardDetail != null) return false;
    if (shippingAddress != null ? !shippingAddress.equals(that.shippingAddress) : that.shippingAddress != null) return false;
    if (trackingNumber != null ? !trackingNumber.equals(that.trackingNumber) : that.trackingNumber != null) return false;
    return true;
  }

  /**
   * Each field is folded in as 31 * result + hash, in the order payment, card, address, tracking,
   * so swapping two values changes the result. With a superclass hash of 0 and only the tracking
   * number set to a string hashing to 5, the steps stay at 0 until the last, which gives 5.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
    result = 31 * result + (creditCardDetail != null ? creditCardDetail.hashCode() : 0);
    result = 31 * result + (shippingAddress != null ? shippingAddress.hashCode() : 0);
    result = 31 * result + (trackingNumber != null ? trackingNumber.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutAdditionalModel_{" +
        "paymentMethod=" + paymentMethod +
        ", creditCardDetail=" + creditCardDetail +
        ", shippingAddress=" + shippingAddress +
        ", trackingNumber=" + trackingNumber +
        "}" + super.toString();
  }
}
