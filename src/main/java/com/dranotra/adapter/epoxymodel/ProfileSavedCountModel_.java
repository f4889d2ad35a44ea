/*
 * Wraps one saved-item count, mSavedAmount, on top of ProfileSavedCountModel, with a chainable
 * setter and a getter. reset zeroes the count before the base reset. equals, hashCode and toString
 * combine the count with the base class's results.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class ProfileSavedCountModel_ extends ProfileSavedCountModel {
  /**
   * Any int is stored, negatives included; reset sets it back to 0.
   */
  public ProfileSavedCountModel_ mSavedAmount(int mSavedAmount) {
    this.mSavedAmount = mSavedAmount;
    return this;
  }

  public int mSavedAmount() {
    return mSavedAmount;
  }

  @Override
  public ProfileSavedCountModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileSavedCountModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProfileSavedCountModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ProfileSavedCountModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProfileSavedCountModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProfileSavedCountModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProfileSavedCountModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ProfileSavedCountModel.ViewHolder createNewHolder() {
    return new ProfileSavedCountModel.ViewHolder();
  }

  @Override
  public ProfileSavedCountModel_ reset() {
    mSavedAmount = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProfileSavedCountModel_)) return false;
    if (!super.equals(o)) return false;

    ProfileSavedCountModel_ that = (ProfileSavedCountModel_) o;

    if (mSavedAmount != that.mSavedAmount) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Example: a base hash of 10 and mSavedAmount 4 give 31*10+4 = 314.
    int result = super.hashCode();
    result = 31 * result + mSavedAmount;
    return result;
  }

  @Override
  public String toString() {
    return "ProfileSavedCountModel_{"
        + "mSavedAmount=" + mSavedAmount + '}'
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when the caller never calls layout(...).
    return R.layout.row_user_profile_saved_count;
  }
}
