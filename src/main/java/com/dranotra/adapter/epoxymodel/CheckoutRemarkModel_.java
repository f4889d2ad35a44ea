/*
 * Extends CheckoutRemarkModel with a chained setter and getter for one remark string. It supplies
 * a new CheckoutRemarkModel.ViewHolder per request and row_checkout_remark as the default layout.
 * The inherited id, layout and show/hide calls are re-declared to return this subclass, so
 * remark(...) can follow them in a chain. equals, hashCode and toString add the remark to the base
 * class results.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class CheckoutRemarkModel_ extends CheckoutRemarkModel {
  public CheckoutRemarkModel_ remark(@Nullable String remark) {
    this.remark = remark;
    return this;
  }

  @Nullable
  public String remark() {
    return remark;
  }

  @Override
  public CheckoutRemarkModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutRemarkModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutRemarkModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutRemarkModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutRemarkModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutRemarkModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutRemarkModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CheckoutRemarkModel.ViewHolder createNewHolder() {
    // Returns a new holder each time, so every view gets its own holder.
    return new CheckoutRemarkModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_remark;
  }

  @Override
  public CheckoutRemarkModel_ reset() {
    // Clears the remark before the base reset runs.
    remark = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutRemarkModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutRemarkModel_ that = (CheckoutRemarkModel_) o;
    // Null-safe, exact string comparison: two null remarks match, while null and any text differ.
    if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: with a base hash h and the remark "ok" (hash 111 * 31 + 107 = 3548), the result is
    // 31 * h + 3548.
    result = 31 * result + (remark != null ? remark.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutRemarkModel_{" +
        "remark=" + remark +
        "}" + super.toString();
  }
}
