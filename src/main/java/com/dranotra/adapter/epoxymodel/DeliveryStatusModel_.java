/*
 * Holds the data for a delivery-status header: a single nullable list of checkpoints, with a
 * chaining setter and a getter. The id, layout and show/hide overrides call the superclass and
 * return this class's type so that chaining works. reset clears the list before the superclass
 * reset. equals and hashCode add the list to the superclass's own comparison, so two headers with
 * element-wise equal checkpoint lists compare equal.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CheckPointsModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DeliveryStatusModel_ extends DeliveryStatusModel {
  /**
   * Keeps the caller's list reference without copying it, so later changes to that list also
   * change this model's equals and hashCode results.
   */
  public DeliveryStatusModel_ listCheckpoint(@Nullable List<CheckPointsModel> listCheckpoint) {
    this.listCheckpoint = listCheckpoint;
    return this;
  }

  @Nullable
  public List<CheckPointsModel> listCheckpoint() {
    return this.listCheckpoint;
  }

  @Override
  public DeliveryStatusModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DeliveryStatusModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DeliveryStatusModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public DeliveryStatusModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DeliveryStatusModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DeliveryStatusModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DeliveryStatusModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected DeliveryStatusModel.ViewHolder createNewHolder() {
    return new DeliveryStatusModel.ViewHolder();
  }

  @Override
  public DeliveryStatusModel_ reset() {
    // The list is cleared before super.reset(), so a reused header shows no earlier checkpoints.
    this.listCheckpoint = null;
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
    if (!(o instanceof DeliveryStatusModel_)) return false;
    if (!super.equals(o)) return false;
    DeliveryStatusModel_ that = (DeliveryStatusModel_) o;
    // List.equals compares elements in order, so two different list instances holding equal
    // checkpoints in the same order make the models equal.
    if (listCheckpoint != null ? !listCheckpoint.equals(that.listCheckpoint) : that.listCheckpoint != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The list hash comes from its elements, which keeps it consistent with the element-wise
    // equals above; a null list adds 0.
    result = 31 * result + (listCheckpoint != null ? listCheckpoint.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DeliveryStatusModel_{" +
        "listCheckpoint=" + listCheckpoint +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies the delivery status header layout resource as the default layout.
    return R.layout.view_delivery_status_header;
  }
}
