/*
 * Fluent subclass of OrderSummaryPriceModel that carries nine nullable price and order fields,
 * fixes the row layout and holder type, and extends equality, hashing and text output to those
 * fields. Setters assign the inherited field and return this for chaining. The id, layout, show
 * and hide overrides call the superclass and return the subclass type. reset nulls all nine fields
 * and then resets the superclass. equals and hashCode fold the fields in a fixed order on top of
 * the superclass result, so both must change together whenever a field is added.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class OrderSummaryPriceModel_ extends OrderSummaryPriceModel {
  /**
   * Boxed Boolean, so the field has three states: true, false and null (unset); equals treats each
   * as distinct.
   */
  public OrderSummaryPriceModel_ isSeller(@Nullable Boolean isSeller) {
    this.isSeller = isSeller;
    return this;
  }

  @Nullable
  public Boolean isSeller() {
    return isSeller;
  }

  public OrderSummaryPriceModel_ refId(@Nullable String refId) {
    this.refId = refId;
    return this;
  }

  @Nullable
  public String refId() {
    return refId;
  }

  /**
   * Money values are boxed Doubles, and equals uses Double.equals, which compares bit patterns:
   * 0.0 and -0.0 differ, while NaN equals NaN.
   */
  public OrderSummaryPriceModel_ customerPaid(@Nullable Double customerPaid) {
    this.customerPaid = customerPaid;
    return this;
  }

  @Nullable
  public Double customerPaid() {
    return customerPaid;
  }

  public OrderSummaryPriceModel_ codeName(@Nullable String codeName) {
    this.codeName = codeName;
    return this;
  }

  @Nullable
  public String codeName() {
    return codeName;
  }

  public OrderSummaryPriceModel_ orderTotalPrice(@Nullable Double orderTotalPrice) {
    this.orderTotalPrice = orderTotalPrice;
    return this;
  }

  @Nullable
  public Double orderTotalPrice() {
    return orderTotalPrice;
  }

  /**
   * Integer unlike the other amounts; a null here is kept as null and is not treated as 0.
   */
  public OrderSummaryPriceModel_ pointUse(@Nullable Integer pointUse) {
    this.pointUse = pointUse;
    return this;
  }

  @Nullable
  public Integer pointUse() {
    return pointUse;
  }

  public OrderSummaryPriceModel_ shippingCost(@Nullable Double shippingCost) {
    this.shippingCost = shippingCost;
    return this;
  }

  @Nullable
  public Double shippingCost() {
    return shippingCost;
  }

  public OrderSummaryPriceModel_ codeDiscount(@Nullable Double codeDiscount) {
    this.codeDiscount = codeDiscount;
    return this;
  }

  @Nullable
  public Double codeDiscount() {
    return codeDiscount;
  }

  public OrderSummaryPriceModel_ pointDiscount(@Nullable Double pointDiscount) {
    this.pointDiscount = pointDiscount;
    return this;
  }

  @Nullable
  public Double pointDiscount() {
    return pointDiscount;
  }

  /**
   * Delegates to the superclass and returns this typed as OrderSummaryPriceModel_ so chained
   * setters remain available.
   */
  @Override
  public OrderSummaryPriceModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderSummaryPriceModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderSummaryPriceModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public OrderSummaryPriceModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderSummaryPriceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderSummaryPriceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderSummaryPriceModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OrderSummaryPriceModel.ViewHolder createNewHolder() {
    // Creates a new holder of the nested ViewHolder type each time it is called.
    return new OrderSummaryPriceModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_order_detail_summary_priceview;
  }

  @Override
  public OrderSummaryPriceModel_ reset() {
    // Clears every subclass field before super.reset, so none of the nine keeps a value from an
    // earlier use of the model.
    isSeller = null;
    refId = null;
    customerPaid = null;
    codeName = null;
    orderTotalPrice = null;
    pointUse = null;
    shippingCost = null;
    codeDiscount = null;
    pointDiscount = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OrderSummaryPriceModel_)) return false;
    if (!super.equals(o)) return false;
    OrderSummaryPriceModel_ that = (OrderSummaryPriceModel_) o;
    // Each line is a null-safe comparison: both null matches, one null fails, and otherwise the
    // value's equals decides; the first mismatch returns false.
    if ((isSeller != null ? !isSeller.equals(that.isSeller) : that.isSeller != null)) return false;
    if ((refId != null ? !refId.equals(that.refId) : that.refId != null)) return false;
    if ((customerPaid != null ? !customerPaid.equals(that.customerPaid) : that.customerPaid != null)) return false;
    if ((codeName != null ? !codeName.equals(that.codeName) : that.codeName != null)) return false;
    if ((orderTotalPrice != null ? !orderTotalPrice.equals(that.orderTotalPrice) : that.orderTotalPrice != null)) return false;
    if ((pointUse != null ? !pointUse.equals(that.pointUse) : that.pointUse != null)) return false;
    if ((shippingCost != null ? !shippingCost.equals(that.shippingCost) : that.shippingCost != null)) return false;
    if ((codeDiscount != null ? !codeDiscount.equals(that.codeDiscount) : that.codeDiscount != null)) return false;
    if ((pointDiscount != null ? !pointDiscount.equals(that.pointDiscount) : that.pointDiscount != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the nine fields in declaration order as result = 31 * result + hash, with 0 for null;
    // the order matters, so swapping two fields changes the hash even though equals is unaffected.
    int result = super.hashCode();
    result = 31 * result + (isSeller != null ? isSeller.hashCode() : 0);
    result = 31 * result + (refId != null ? refId.hashCode() : 0);
    result = 31 * result + (customerPaid != null ? customerPaid.hashCode() : 0);
    result = 31 * result + (codeName != null ? codeName.hashCode() : 0);
    result = 31 * result + (orderTotalPrice != null ? orderTotalPrice.hashCode() : 0);
    result = 31 * result + (pointUse != null ? pointUse.hashCode() : 0);
    result = 31 * result + (shippingCost != null ? shippingCost.hashCode() : 0);
    result = 31 * result + (codeDiscount != null ? codeDiscount.hashCode() : 0);
    result = 31 * result + (pointDiscount != null ? pointDiscount.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists all nine fields, with null shown as "null", followed by the superclass's string.
    return "OrderSummaryPriceModel_{" +
        "isSeller=" + isSeller +
        ", refId=" + refId +
        ", customerPaid=" + customerPaid +
        ", codeName=" + codeName +
        ", orderTotalPrice=" + orderTotalPrice +
        ", pointUse=" + pointUse +
        ", shippingCost=" + shippingCost +
        ", codeDiscount=" + codeDiscount +
        ", pointDiscount=" + pointDiscount +
        "}" + super.toString();
  }
}
