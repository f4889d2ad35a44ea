/*
 * Extends CardListModel with chainable setters and getters for a row's selection flag, delete
 * flag, two CardModel callbacks and the CardModel itself. Each setter writes the inherited field
 * and returns this. The id, layout, show and hide overrides only forward to the superclass and
 * narrow the return type, so every configuration call can be chained on one instance. equals,
 * hashCode and toString fold these five fields into the superclass results, and reset clears them
 * before delegating.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.CardModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class CardListModel_ extends CardListModel {
  public CardListModel_ isSelected(boolean isSelected) {
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public CardListModel_ deleteable(boolean deleteable) {
    this.deleteable = deleteable;
    return this;
  }

  public boolean deleteable() {
    return deleteable;
  }

  /**
   * The callback is stored exactly as given, null included; nothing in this class ever invokes it.
   */
  public CardListModel_ deleteClickListener(@Nullable Function1<? super CardModel, Unit> deleteClickListener) {
    this.deleteClickListener = deleteClickListener;
    return this;
  }

  @Nullable
  public Function1<? super CardModel, Unit> deleteClickListener() {
    return deleteClickListener;
  }

  public CardListModel_ itemClickListener(@Nullable Function1<? super CardModel, Unit> itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  @Nullable
  public Function1<? super CardModel, Unit> itemClickListener() {
    return itemClickListener;
  }

  public CardListModel_ card(@Nullable CardModel card) {
    this.card = card;
    return this;
  }

  @Nullable
  public CardModel card() {
    return card;
  }

  /**
   * Returns this typed as CardListModel_, so a chain started with id(...) can still reach
   * card(...) and the other setters.
   */
  @Override
  public CardListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CardListModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CardListModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CardListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CardListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CardListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CardListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CardListModel.ViewHolder createNewHolder() {
    return new CardListModel.ViewHolder();
  }

  @Override
  public CardListModel_ reset() {
    // The subclass fields return to false and null before super.reset() runs, so afterwards they
    // match a freshly created instance.
    this.isSelected = false;
    this.deleteable = false;
    this.deleteClickListener = null;
    this.itemClickListener = null;
    this.card = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CardListModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CardListModel_ that = (CardListModel_) o;
    if (isSelected != that.isSelected) {
      return false;
    }
    if (deleteable != that.deleteable) {
      return false;
    }
    // Callbacks count toward equality through their own equals. For a function object that does
    // not override it, that means the same instance, so two models holding separately created
    // lambdas compare unequal.
    if (deleteClickListener != null ? !deleteClickListener.equals(that.deleteClickListener) : that.deleteClickListener != null) {
      return false;
    }
    if (itemClickListener != null ? !itemClickListener.equals(that.itemClickListener) : that.itemClickListener != null) {
      return false;
    }
    if (card != null ? !card.equals(that.card) : that.card != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash starts from the superclass hash and folds in each field with multiplier 31,
    // wrapping on int overflow. For example, with a superclass hash of 0, isSelected true and
    // every other field false or null, the steps give 1, 31, 961, 29791, 923521.
    int result = super.hashCode();
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (deleteable ? 1 : 0);
    result = 31 * result + (deleteClickListener != null ? deleteClickListener.hashCode() : 0);
    result = 31 * result + (itemClickListener != null ? itemClickListener.hashCode() : 0);
    result = 31 * result + (card != null ? card.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The subclass fields are printed inside braces, followed directly by the superclass string.
    return "CardListModel_{" +
        "isSelected=" + isSelected +
        ", deleteable=" + deleteable +
        ", deleteClickListener=" + deleteClickListener +
        ", itemClickListener=" + itemClickListener +
        ", card=" + card +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Supplies R.layout.row_card_number_label as the default layout resource. A value passed to
    // layout(int) goes to the superclass instead.
    return R.layout.row_card_number_label;
  }
}
