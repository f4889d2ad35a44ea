/*
 * Connects SettingShippingFragment to its inflated layout: it looks up the required recycler view
 * and add button in the source view, assigns the recycler view to the fragment's field, and routes
 * button clicks to onClickAddShipping. unbind reverses this so the fragment and views can be
 * released, and may be called once per binding.
 */
package com.dranotra.ui.fragment.shipping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class SettingShippingFragment_ViewBinding implements Unbinder {
  private SettingShippingFragment target;

  private View buttonAddShippingAddressView;

  @UiThread
  public SettingShippingFragment_ViewBinding(final SettingShippingFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout, naming the field in the
    // message.
    target.mShippingRecyclerView = Utils.findRequiredViewAsType(source, R.id.shipping_recyclerView, "field 'mShippingRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonAddShippingAddress, "method 'onClickAddShipping'");
    buttonAddShippingAddressView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap opens
    // the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddShipping();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingShippingFragment target = this.target;
    // A second unbind call fails rather than silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShippingRecyclerView = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    buttonAddShippingAddressView.setOnClickListener(null);
    buttonAddShippingAddressView = null;
  }
}
