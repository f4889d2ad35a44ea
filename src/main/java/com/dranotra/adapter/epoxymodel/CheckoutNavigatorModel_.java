/*
 * Extends CheckoutNavigatorModel with a chained setter and getter for a
 * CheckoutNavigatorView.CheckoutState, and supplies row_checkout_navigator as the default layout.
 * The inherited id, layout and show/hide calls are re-declared to return this subclass, so
 * state(...) can follow them in one chain. equals, hashCode and toString add the state to the base
 * class results.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.widget.CheckoutNavigatorView;

import org.jetbrains.annotations.NotNull;

public class CheckoutNavigatorModel_ extends CheckoutNavigatorModel {
  public CheckoutNavigatorModel_ state(@NotNull CheckoutNavigatorView.CheckoutState state) {
    this.state = state;
    return this;
  }

  @NotNull
  public CheckoutNavigatorView.CheckoutState state() {
    return state;
  }

  @Override
  public CheckoutNavigatorModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutNavigatorModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutNavigatorModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutNavigatorModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutNavigatorModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutNavigatorModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutNavigatorModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_checkout_navigator;
  }

  @Override
  public CheckoutNavigatorModel_ reset() {
    // Clears state before the base reset, so the getter returns null after a reset until state is
    // set again.
    state = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutNavigatorModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutNavigatorModel_ that = (CheckoutNavigatorModel_) o;
    // Null-safe comparison: two null states match, while a null and a non-null state never do.
    if (state != null ? !state.equals(that.state) : that.state != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With a base hash h and a null state the result is 31 * h; a non-null state adds its own hash
    // to that.
    result = 31 * result + (state != null ? state.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutNavigatorModel_{" +
        "state=" + state +
        "}" + super.toString();
  }
}
