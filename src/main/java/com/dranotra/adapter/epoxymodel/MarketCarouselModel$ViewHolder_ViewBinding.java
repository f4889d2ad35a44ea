/*
 * Looks up the carousel slider in a MarketCarouselModel row view and stores it on the view holder;
 * unbind later drops that reference so the holder no longer keeps the view.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.glide.slider.library.SliderLayout;

public final class MarketCarouselModel$ViewHolder_ViewBinding implements Unbinder {
  private MarketCarouselModel.ViewHolder target;

  @UiThread
  public MarketCarouselModel$ViewHolder_ViewBinding(MarketCarouselModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    MarketCarouselModel.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.carouselView = null;
  }
}
