/*
 * Extends CheckoutRemarkInputModel with chained setters and getters for a seller id and a remark
 * string. It supplies a new CheckoutRemarkInputModel.ViewHolder per request and
 * row_checkout_remark_input as the default layout. The inherited id, layout and show/hide calls
 * are re-declared to return this subclass, so setters can follow them in one chain. reset, equals,
 * hashCode and toString cover both strings, seller id first and then remark.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class CheckoutRemarkInputModel_ extends CheckoutRemarkInputModel {
  public CheckoutRemarkInputModel_ sellerId(@Nullable String sellerId) {
    this.sellerId = sellerId;
    return this;
  }

  @Nullable
  public String sellerId() {
    return sellerId;
  }

  public CheckoutRemarkInputModel_ remark(@Nullable String remark) {
    this.remark = remark;
    return this;
  }

  @Nullable
  public String remark() {
    return remark;
  }

  @Override
  public CheckoutRemarkInputModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutRemarkInputModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutRemarkInputModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutRemarkInputModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutRemarkInputModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutRemarkInputModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutRemarkInputModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CheckoutRemarkInputModel.ViewHolder createNewHolder() {
    // Builds a new holder on each call, so no holder is shared between views.
    return new CheckoutRemarkInputModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_remark_input;
  }

  @Override
  public CheckoutRemarkInputModel_ reset() {
    // Both strings are nulled before the base reset, in the same order they are compared.
    sellerId = null;
    remark = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutRemarkInputModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutRemarkInputModel_ that = (CheckoutRemarkInputModel_) o;
    if (sellerId != null ? !sellerId.equals(that.sellerId) : that.sellerId != null) return false;
    // String equality is exact, so "Note" and "note " make different models, and a null remark
    // never matches a non-null one.
    if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (sellerId != null ? sellerId.hashCode() : 0);
    // Worked example: with a base hash h, a null sellerId and the remark "a" (hash 97), the result
    // is 31 * (31 * h + 0) + 97 = 961 * h + 97.
    result = 31 * result + (remark != null ? remark.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutRemarkInputModel_{" +
        "sellerId=" + sellerId +
        ", remark=" + remark +
        "}" + super.toString();
  }
}
