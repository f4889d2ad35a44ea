/*
 * Binds one nullable remark string to an OrderNoteModel row, with a chainable setter and getter.
 * Parent calls for id, layout and visibility are forwarded and return this type. reset nulls the
 * remark before the parent's reset, and equals, hashCode and toString extend the parent's versions
 * with the remark.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import org.jetbrains.annotations.Nullable;

public class OrderNoteModel_ extends OrderNoteModel {
  /**
   * Stores the string as given, with no trimming and with null allowed.
   */
  public OrderNoteModel_ remark(@Nullable String remark) {
    this.remark = remark;
    return this;
  }

  @Nullable
  public String remark() {
    return remark;
  }

  @Override
  public OrderNoteModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderNoteModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderNoteModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public OrderNoteModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderNoteModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderNoteModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderNoteModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ViewHolder createNewHolder() {
    return new ViewHolder();
  }

  /**
   * Clears the remark before the parent resets its own state.
   */
  @Override
  public OrderNoteModel_ reset() {
    remark = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderNoteModel_)) return false;
    if (!super.equals(o)) return false;
    OrderNoteModel_ that = (OrderNoteModel_) o;
    // String.equals is exact, so differences in case or whitespace make two notes unequal.
    if (remark != null ? !remark.equals(that.remark) : that.remark != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A null remark adds 0 after the parent's hash is multiplied by 31.
    result = 31 * result + (remark != null ? remark.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderNoteModel_{"
        + "remark=" + remark
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Returns the note view layout resource for this model type.
    return R.layout.view_note;
  }
}
