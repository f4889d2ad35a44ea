/*
 * Connects an AddToCartFragment to its layout. The constructor copies each required view from
 * source into the fragment's fields and hooks the close and add-to-cart buttons to the fragment's
 * handlers, and unbind reverses both. Call unbind once per binding; a second call throws.
 */
package com.dranotra.ui.fragment.guarantee;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.NumberStepper;
import com.dranotra.ui.widget.TagView;

public final class AddToCartFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private AddToCartFragment target;

  /**
   * Holds the close button only so unbind can remove its listener; view2131296379 does the same
   * for the add-to-cart button.
   */
  private View view2131296384;

  private View view2131296379;

  /**
   * Each required lookup throws when its id is missing from source, so a mismatched layout fails
   * here rather than later through a null field.
   */
  @UiThread
  public AddToCartFragment_ViewBinding(final AddToCartFragment target, View source) {
    this.target = target;

    View view;
    target.mImageViewStuffImage = Utils.findRequiredViewAsType(source, R.id.imageViewStuffImage, "field 'mImageViewStuffImage'", ImageView.class);
    target.mTextViewStuffPrice = Utils.findRequiredViewAsType(source, R.id.textViewStuffPrice, "field 'mTextViewStuffPrice'", TextView.class);
    target.mTextViewEarnPointFromStuff = Utils.findRequiredViewAsType(source, R.id.textViewEarnPointFromStuff, "field 'mTextViewEarnPointFromStuff'", TextView.class);
    target.mTextViewAvailableQuantity = Utils.findRequiredViewAsType(source, R.id.textViewAvailableQuantity, "field 'mTextViewAvailableQuantity'", TextView.class);
    target.mNumberStepperQuantity = Utils.findRequiredViewAsType(source, R.id.numberStepperQuantity, "field 'mNumberStepperQuantity'", NumberStepper.class);
    target.mLayoutTagView = Utils.findRequiredViewAsType(source, R.id.layoutTagView, "field 'mLayoutTagView'", ScrollView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'mTagView'", TagView.class);
    target.mLabelStuffVariant = Utils.findRequiredView(source, R.id.labelStuffVariant, "field 'mLabelStuffVariant'");
    target.mTextViewStuffOriginalPrice = Utils.findRequiredViewAsType(source, R.id.textViewStuffOriginalPrice, "field 'mTextViewStuffOriginalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonClose, "method 'onClickCloseButton'");
    view2131296384 = view;
    // The listener captures the final target parameter directly, so it keeps reaching the fragment
    // until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAddToCart, "method 'onClickAddToCart'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddToCart();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are nulled, so a second call finds null and throws;
    // the local keeps the fragment in reach for the nulling below.
    AddToCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewStuffImage = null;
    target.mTextViewStuffPrice = null;
    target.mTextViewEarnPointFromStuff = null;
    target.mTextViewAvailableQuantity = null;
    target.mNumberStepperQuantity = null;
    target.mLayoutTagView = null;
    target.mTagView = null;
    target.mLabelStuffVariant = null;
    target.mTextViewStuffOriginalPrice = null;

    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
