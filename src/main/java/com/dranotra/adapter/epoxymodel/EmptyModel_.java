/*
 * Adds no data of its own to the empty-row model. Its overrides narrow the return type for
 * chaining, and createNewHolder builds the superclass's nested holder. reset, equals, hashCode and
 * toString rely entirely on the superclass. getDefaultLayout names the empty row layout resource.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class EmptyModel_ extends EmptyModel {
  @Override
  public EmptyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public EmptyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected EmptyModel.ViewHolder createNewHolder() {
    return new EmptyModel.ViewHolder();
  }

  @Override
  public EmptyModel_ reset() {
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
    // Apart from the exact-type check, equality rests wholly on super.equals, since this class has
    // no fields.
    if (!(o instanceof EmptyModel_)) return false;
    if (!super.equals(o)) return false;
    EmptyModel_ that = (EmptyModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    // Returns the superclass hash unchanged, which keeps it consistent with equals.
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "EmptyModel_{" +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies the empty row layout resource as the default layout.
    return R.layout.row_empty;
  }
}
