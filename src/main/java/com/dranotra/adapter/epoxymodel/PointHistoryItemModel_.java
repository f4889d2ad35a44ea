/*
 * Fluent subclass of PointHistoryItemModel that holds a nullable click callback taking a String
 * and a nullable PointHistoryModel, passes a Context to the superclass constructor, and fixes the
 * row layout and holder type. Setters and the inherited builder overrides return this as the
 * subclass type. reset nulls both fields before the superclass reset. equals and hashCode compare
 * and hash both fields on top of the superclass result.
 */
package com.dranotra.adapter.epoxymodel;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.PointHistoryModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PointHistoryItemModel_ extends PointHistoryItemModel {
  public PointHistoryItemModel_(@NotNull Context context) {
    super(context);
  }

  /**
   * The callback is a Kotlin function type taking a String and returning Unit; it is stored
   * without being called or checked, and null means no listener.
   */
  public PointHistoryItemModel_ itemClickListener(@Nullable Function1<? super String,  Unit> itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String,  Unit> itemClickListener() {
    return itemClickListener;
  }

  /**
   * Stores the given reference; the model holds it as is and does not copy it.
   */
  public PointHistoryItemModel_ pointHistory(@Nullable PointHistoryModel pointHistory) {
    this.pointHistory = pointHistory;
    return this;
  }

  @Nullable
  public PointHistoryModel pointHistory() {
    return pointHistory;
  }

  @Override
  public PointHistoryItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PointHistoryItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PointHistoryItemModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PointHistoryItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PointHistoryItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PointHistoryItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PointHistoryItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PointHistoryItemModel.ViewHolder createNewHolder() {
    return new PointHistoryItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_point_history;
  }

  @Override
  public PointHistoryItemModel_ reset() {
    // Drops the references to the listener and the data object before the superclass reset.
    itemClickListener = null;
    pointHistory = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PointHistoryItemModel_)) return false;
    if (!super.equals(o)) return false;
    PointHistoryItemModel_ that = (PointHistoryItemModel_) o;
    // The listener is compared with its own equals; when that is Object's default, passing a newly
    // created listener makes two otherwise identical models unequal.
    if ((itemClickListener != null ? !itemClickListener.equals(that.itemClickListener) : that.itemClickListener != null)) return false;
    if ((pointHistory != null ? !pointHistory.equals(that.pointHistory) : that.pointHistory != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Hashes the listener and the data object in that order after the superclass hash, using 0 for
    // each null.
    result = 31 * result + (itemClickListener != null ? itemClickListener.hashCode() : 0);
    result = 31 * result + (pointHistory != null ? pointHistory.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Includes the listener's own toString and the data object's, followed by the superclass's
    // text.
    return "PointHistoryItemModel_{" +
        "itemClickListener=" + itemClickListener +
        ", pointHistory=" + pointHistory +
        "}" + super.toString();
  }
}
