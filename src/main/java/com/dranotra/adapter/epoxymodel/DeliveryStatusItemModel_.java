/*
 * Holds the data for one delivery-status row: a list size, a location, a status string resource,
 * an index and a date, all nullable. Each setter stores its value and returns the same instance,
 * so calls can be chained. The id, layout and show/hide overrides only narrow the superclass
 * return type so that chaining keeps this class's setters in reach. reset clears all five fields
 * before the superclass reset runs. equals, hashCode and toString cover these fields after the
 * superclass's own state, so two rows holding equal data compare equal.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class DeliveryStatusItemModel_ extends DeliveryStatusItemModel {
  /**
   * Stores the value as given, null included, and returns this instance; nothing is checked
   * against the other fields.
   */
  public DeliveryStatusItemModel_ sizeOfListChecking(@Nullable Integer sizeOfListChecking) {
    this.sizeOfListChecking = sizeOfListChecking;
    return this;
  }

  @Nullable
  public Integer sizeOfListChecking() {
    return this.sizeOfListChecking;
  }

  public DeliveryStatusItemModel_ textLocation(@Nullable String textLocation) {
    this.textLocation = textLocation;
    return this;
  }

  @Nullable
  public String textLocation() {
    return this.textLocation;
  }

  /**
   * The annotation marks the value as a string resource id, but it is held as an Integer, so null
   * is accepted and stored.
   */
  public DeliveryStatusItemModel_ textStatus(@StringRes @Nullable Integer textStatus) {
    this.textStatus = textStatus;
    return this;
  }

  @StringRes
  @Nullable
  public Integer textStatus() {
    return this.textStatus;
  }

  public DeliveryStatusItemModel_ index(@Nullable Integer index) {
    this.index = index;
    return this;
  }

  @Nullable
  public Integer index() {
    return this.index;
  }

  public DeliveryStatusItemModel_ textDate(@Nullable String textDate) {
    this.textDate = textDate;
    return this;
  }

  @Nullable
  public String textDate() {
    return this.textDate;
  }

  /**
   * Calls the superclass and returns this typed as DeliveryStatusItemModel_, so a chain like
   * id(1).textDate(d) still compiles.
   */
  @Override
  public DeliveryStatusItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DeliveryStatusItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DeliveryStatusItemModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public DeliveryStatusItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DeliveryStatusItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DeliveryStatusItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DeliveryStatusItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Creates a fresh holder of the superclass's nested ViewHolder type on each call.
   */
  @Override
  protected DeliveryStatusItemModel.ViewHolder createNewHolder() {
    return new DeliveryStatusItemModel.ViewHolder();
  }

  @Override
  public DeliveryStatusItemModel_ reset() {
    // Fields are nulled before super.reset(), so a reused instance carries no row data from its
    // earlier use.
    this.sizeOfListChecking = null;
    this.textLocation = null;
    this.textStatus = null;
    this.index = null;
    this.textDate = null;
    super.reset();
    return this;
  }

  @SuppressWarnings({
      "unchecked",
      "EqualsReplaceableByObjectsCall"
  })
  @Override
  public boolean equals(Object o) {
    // Checks run in order: same reference, then exact subclass type, then superclass state, then
    // each field. A null field matches only a null field on the other model.
    if (this == o) return true;
    if (!(o instanceof DeliveryStatusItemModel_)) return false;
    if (!super.equals(o)) return false;
    DeliveryStatusItemModel_ that = (DeliveryStatusItemModel_) o;
    if (sizeOfListChecking != null ? !sizeOfListChecking.equals(that.sizeOfListChecking) : that.sizeOfListChecking != null) return false;
    if (textLocation != null ? !textLocation.equals(that.textLocation) : that.textLocation != null) return false;
    if (textStatus != null ? !textStatus.equals(that.textStatus) : that.textStatus != null) return false;
    if (index != null ? !index.equals(that.index) : that.index != null) return false;
    if (textDate != null ? !textDate.equals(that.textDate) : that.textDate != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field into the superclass hash in the same order equals checks them, using 0 for
    // null. For example, with superclass hash h and only index = 2 set, the result is 28629151h +
    // 62. Overflow wraps silently, as int arithmetic does.
    int result = super.hashCode();
    result = 31 * result + (sizeOfListChecking != null ? sizeOfListChecking.hashCode() : 0);
    result = 31 * result + (textLocation != null ? textLocation.hashCode() : 0);
    result = 31 * result + (textStatus != null ? textStatus.hashCode() : 0);
    result = 31 * result + (index != null ? index.hashCode() : 0);
    result = 31 * result + (textDate != null ? textDate.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // This class's fields are printed first, then the superclass string is appended.
    return "DeliveryStatusItemModel_{" +
        "sizeOfListChecking=" + sizeOfListChecking +
        ", textLocation=" + textLocation +
        ", textStatus=" + textStatus +
        ", index=" + index +
        ", textDate=" + textDate +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies the delivery status item layout resource as this model's default layout.
    return R.layout.view_delivery_status_item;
  }
}
