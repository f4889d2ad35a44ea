/*
 * Extends LogisticItemModel with chainable setters and plain getters for four row fields: the
 * selection flag, the logistic method, the selection callback and the price. Each setter stores
 * into the inherited field and returns this, so calls can be strung together. The id, layout, show
 * and hide overrides only forward to the superclass and narrow the return type to keep such chains
 * typed. Rows use a fresh LogisticItemModel.ViewHolder and the row_logistic_item layout unless
 * layout is set. equals, hashCode and toString fold all four fields in on top of the superclass
 * result, and reset clears them before delegating.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.fragment.cart.model.LogisticMethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class LogisticItemModel_ extends LogisticItemModel {

  public LogisticItemModel_() {
    super();
  }

  public LogisticItemModel_ isSelected(boolean isSelected) {
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public LogisticItemModel_ logistic(@Nullable LogisticMethod logistic) {
    this.logistic = logistic;
    return this;
  }

  @Nullable
  public LogisticMethod logistic() {
    return logistic;
  }

  public LogisticItemModel_ onLogisticSelectedListener(@Nullable
      Function1<? super LogisticMethod, Unit> onLogisticSelectedListener) {
    this.onLogisticSelectedListener = onLogisticSelectedListener;
    return this;
  }

  @Nullable
  public Function1<? super LogisticMethod, Unit> onLogisticSelectedListener() {
    return onLogisticSelectedListener;
  }

  public LogisticItemModel_ logisticPrice(@Nullable Float logisticPrice) {
    this.logisticPrice = logisticPrice;
    return this;
  }

  @Nullable
  public Float logisticPrice() {
    return logisticPrice;
  }

  /**
   * Narrows the inherited return type so an id call can sit in the middle of a chain; the same
   * holds for the other forwarding overrides below.
   */
  @Override
  public LogisticItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogisticItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogisticItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogisticItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogisticItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LogisticItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogisticItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LogisticItemModel.ViewHolder createNewHolder() {
    return new LogisticItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_logistic_item;
  }

  @Override
  public LogisticItemModel_ reset() {
    // Fields go back to their Java defaults before super.reset runs, so a reused instance carries
    // no state from its last row.
    isSelected = false;
    logistic = null;
    onLogisticSelectedListener = null;
    logisticPrice = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LogisticItemModel_)) return false;
    if (!super.equals(o)) return false;
    LogisticItemModel_ that = (LogisticItemModel_) o;
    if (isSelected != that.isSelected) return false;
    if ((logistic != null ? !logistic.equals(that.logistic) : that.logistic != null)) return false;
    // The listener is compared with its own equals, so two callbacks that are different objects
    // without an equals override make otherwise identical rows unequal.
    if ((onLogisticSelectedListener != null ? !onLogisticSelectedListener.equals(that.onLogisticSelectedListener) : that.onLogisticSelectedListener != null)) return false;
    if ((logisticPrice != null ? !logisticPrice.equals(that.logisticPrice) : that.logisticPrice != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each step multiplies by 31 and then adds the next field. With a superclass hash of 5 and
    // isSelected true this gives 156, and each null field adds 0.
    _result = 31 * _result + (isSelected ? 1 : 0);
    _result = 31 * _result + (logistic != null ? logistic.hashCode() : 0);
    _result = 31 * _result + (onLogisticSelectedListener != null ? onLogisticSelectedListener.hashCode() : 0);
    _result = 31 * _result + (logisticPrice != null ? logisticPrice.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "LogisticItemModel_{" +
        "isSelected=" + isSelected +
        ", logistic=" + logistic +
        ", onLogisticSelectedListener=" + onLogisticSelectedListener +
        ", logisticPrice=" + logisticPrice +
        "}" + super.toString();
  }
}
