/*
 * Extends MarketCarouselModel with chainable setters and getters for a click callback taking a
 * RecommendModel and for the list of recommendations. Each setter writes the inherited field and
 * returns this. The id, layout, show and hide overrides forward to the superclass and return this
 * type so chains stay typed. The row defaults to row_recommend_carousel with a new
 * MarketCarouselModel.ViewHolder. Equality, hashing and toString extend the superclass versions
 * with both fields, and reset nulls them before delegating.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.RecommendModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MarketCarouselModel_ extends MarketCarouselModel {

  public MarketCarouselModel_() {
    super();
  }

  public MarketCarouselModel_ itemClickListener(
      @Nullable Function1<? super RecommendModel, Unit> itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  @Nullable
  public Function1<? super RecommendModel, Unit> itemClickListener() {
    return itemClickListener;
  }

  /**
   * Stores the list reference as given, so later changes to that list show through this model and
   * also change its equals and hashCode results.
   */
  public MarketCarouselModel_ recommendList(@NotNull List<? extends RecommendModel> recommendList) {
    this.recommendList = recommendList;
    return this;
  }

  @NotNull
  public List<? extends RecommendModel> recommendList() {
    return recommendList;
  }

  @Override
  public MarketCarouselModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MarketCarouselModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MarketCarouselModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MarketCarouselModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MarketCarouselModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MarketCarouselModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MarketCarouselModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MarketCarouselModel.ViewHolder createNewHolder() {
    return new MarketCarouselModel.ViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_recommend_carousel;
  }

  @Override
  public MarketCarouselModel_ reset() {
    itemClickListener = null;
    // Clearing both fields before super.reset means a reused instance starts with no callback and
    // no list.
    recommendList = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketCarouselModel_)) return false;
    if (!super.equals(o)) return false;
    MarketCarouselModel_ that = (MarketCarouselModel_) o;
    if ((itemClickListener != null ? !itemClickListener.equals(that.itemClickListener) : that.itemClickListener != null)) return false;
    // List equality is by element, so two models holding different list objects with equal
    // contents compare equal if the rest matches.
    if ((recommendList != null ? !recommendList.equals(that.recommendList) : that.recommendList != null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (itemClickListener != null ? itemClickListener.hashCode() : 0);
    _result = 31 * _result + (recommendList != null ? recommendList.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "MarketCarouselModel_{" +
        "itemClickListener=" + itemClickListener +
        ", recommendList=" + recommendList +
        "}" + super.toString();
  }
}
