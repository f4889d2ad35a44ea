/*
 * Extends CheckoutLogisticMethodModel, whose constructor takes an enabled flag, with chained
 * setters and getters for five fields: a seller id, a selected price, a selected logistic method,
 * the list of enabled methods and a three-argument selection callback. The inherited id, layout
 * and show/hide calls are re-declared to return this subclass, so these setters can follow them in
 * one chain. reset, equals, hashCode and toString each cover the same five fields in the same
 * order, on top of the base state.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.ui.fragment.cart.model.LogisticMethod;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

public class CheckoutLogisticMethodModel_ extends CheckoutLogisticMethodModel {
  /**
   * The flag is only forwarded to the base constructor; this class keeps no copy of it and does
   * not use it in its own equals or hashCode.
   */
  public CheckoutLogisticMethodModel_(boolean isEnable) {
    super(isEnable);
  }

  public CheckoutLogisticMethodModel_ sellerId(@Nullable String sellerId) {
    this.sellerId = sellerId;
    return this;
  }

  @Nullable
  public String sellerId() {
    return sellerId;
  }

  /**
   * The price is a boxed Double, so null means no price. Double.equals compares bit patterns: 0.0
   * and -0.0 count as different, while two NaN values count as equal.
   */
  public CheckoutLogisticMethodModel_ selectedLogisticPrice(@Nullable Double selectedLogisticPrice) {
    this.selectedLogisticPrice = selectedLogisticPrice;
    return this;
  }

  @Nullable
  public Double selectedLogisticPrice() {
    return selectedLogisticPrice;
  }

  /**
   * The callback receives a String, the chosen LogisticMethod and a list of methods. It is
   * compared with equals, so a fresh listener object makes the model unequal unless that
   * listener's equals says otherwise.
   */
  public CheckoutLogisticMethodModel_ onSelectLogisticListener(
      @Nullable Function3<? super String, ? super LogisticMethod, ? super List<LogisticMethod>, Unit> onSelectLogisticListener) {
    this.onSelectLogisticListener = onSelectLogisticListener;
    return this;
  }

  @Nullable
  public Function3<? super String, ? super LogisticMethod, ? super List<LogisticMethod>, Unit> onSelectLogisticListener(
      ) {
    return onSelectLogisticListener;
  }

  /**
   * The list reference is stored as given, so later changes to that list also change what equals,
   * hashCode and toString see.
   */
  public CheckoutLogisticMethodModel_ enabledLogisticList(@Nullable List<LogisticMethod> enabledLogisticList) {
    this.enabledLogisticList = enabledLogisticList;
    return this;
  }

  @Nullable
  public List<LogisticMethod> enabledLogisticList() {
    return enabledLogisticList;
  }

  public CheckoutLogisticMethodModel_ selectedLogistic(@Nullable LogisticMethod selectedLogistic) {
    this.selectedLogistic = selectedLogistic;
    return this;
  }

  @Nullable
  public LogisticMethod selectedLogistic() {
    return selectedLogistic;
  }

  @Override
  public CheckoutLogisticMethodModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ layout(@LayoutRes int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CheckoutLogisticMethodModel_ reset() {
    // All five fields are nulled before the base reset runs.
    sellerId = null;
    selectedLogisticPrice = null;
    onSelectLogisticListener = null;
    enabledLogisticList = null;
    selectedLogistic = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CheckoutLogisticMethodModel_)) return false;
    if (!super.equals(o)) return false;
    CheckoutLogisticMethodModel_ that = (CheckoutLogisticMethodModel_) o;
    if (sellerId != null ? !sellerId.equals(that.sellerId) : that.sellerId != null) return false;
    if (selectedLogisticPrice != null ? !selectedLogisticPrice.equals(that.selectedLogisticPrice) : that.selectedLogisticPrice != null) return false;
    if (onSelectLogisticListener != null ? !onSelectLogisticListener.equals(that.onSelectLogisticListener) : that.onSelectLogisticListener != null) return false;
    // List equality is element by element and in order, so [A, B] and [B, A] differ even though
    // they hold the same methods.
    if (enabledLogisticList != null ? !enabledLogisticList.equals(that.enabledLogisticList) : that.enabledLogisticList != null) return false;
    if (selectedLogistic != null ? !selectedLogistic.equals(that.selectedLogistic) : that.selectedLogistic != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field folds in as 31 * result + hash, with null counting as 0. With every field null
    // and a base hash h, the result is 31^5 * h.
    result = 31 * result + (sellerId != null ? sellerId.hashCode() : 0);
    result = 31 * result + (selectedLogisticPrice != null ? selectedLogisticPrice.hashCode() : 0);
    result = 31 * result + (onSelectLogisticListener != null ? onSelectLogisticListener.hashCode() : 0);
    result = 31 * result + (enabledLogisticList != null ? enabledLogisticList.hashCode() : 0);
    result = 31 * result + (selectedLogistic != null ? selectedLogistic.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CheckoutLogisticMethodModel_{" +
        "sellerId=" + sellerId +
        ", selectedLogisticPrice=" + selectedLogisticPrice +
        ", onSelectLogisticListener=" + onSelectLogisticListener +
        ", enabledLogisticList=" + enabledLogisticList +
        ", selectedLogistic=" + selectedLogistic +
        "}" + super.toString();
  }
}
