/*
 * Adds no data of its own to the logistic header row. Each override calls the superclass and
 * returns this class's type so that calls can be chained. createNewHolder builds the nested
 * holder, and reset, equals, hashCode and toString defer to the superclass. The default layout is
 * the logistic header row resource.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

public class LogisticHeaderModel_ extends LogisticHeaderModel {
  /**
   * Delegates to super.id and returns this instance typed as LogisticHeaderModel_; the two other
   * id overloads follow the same pattern.
   */
  @Override
  public LogisticHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogisticHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogisticHeaderModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public LogisticHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogisticHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LogisticHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogisticHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LogisticHeaderModel.ViewHolder createNewHolder() {
    // Creates a fresh holder of the superclass's nested ViewHolder type on each call.
    return new LogisticHeaderModel.ViewHolder();
  }

  @Override
  public LogisticHeaderModel_ reset() {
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
    // Beyond the exact-type check, equality depends only on super.equals, since the class has no
    // fields.
    if (!(o instanceof LogisticHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    LogisticHeaderModel_ that = (LogisticHeaderModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    // The superclass hash is returned as is, which keeps it consistent with equals.
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "LogisticHeaderModel_{" +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies the logistic header row layout resource as the default layout.
    return R.layout.row_logistic_header;
  }
}
