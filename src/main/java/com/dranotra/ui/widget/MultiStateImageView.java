/*
 * Shows one of three children from an inflated layout: an add button, a loading view or an image.
 * A click anywhere on the view becomes an add or an edit callback, depending on which child is
 * showing. The index constants must match the order of the children in
 * R.layout.view_multi_state_image_view.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.dranotra.R;

public class MultiStateImageView extends ViewAnimator implements View.OnClickListener {

  private static final int VIEW_ADD_BUTTON = 0;
  private static final int VIEW_LOADING_VIEW = 1;
  private static final int VIEW_IMAGE_VIEW = 2;

  private OnAddEditListener mListener;

  public MultiStateImageView(Context context) {
    super(context);
    init(context);
  }

  public MultiStateImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.view_multi_state_image_view, this);
    setBackgroundResource(R.color.add_image_background);
    // Only the displayed child is measured, so the view's size follows the current state.
    setMeasureAllChildren(false);
    setOnClickListener(this);
  }

  public ImageView getImageView() {
    return (ImageView) getChildAt(VIEW_IMAGE_VIEW);
  }

  public void setDisplayImageView() {
    setDisplayedChild(VIEW_IMAGE_VIEW);
  }

  public void setDisplayAddButton() {
    setDisplayedChild(VIEW_ADD_BUTTON);
  }

  public void setDisplayLoadingView() {
    setDisplayedChild(VIEW_LOADING_VIEW);
  }

  @Override
  public void onClick(View v) {
    // No callback fires while the loading child is shown or when no listener is set.
    if (mListener != null) {
      if (getDisplayedChild() == VIEW_ADD_BUTTON) {
        mListener.onClickAddImage(this);
      } else if (VIEW_IMAGE_VIEW == getDisplayedChild()) {
        mListener.onClickEditImage(this);
      }
    }
  }

  public void setOnAddEditListener(OnAddEditListener listener) {
    mListener = listener;
  }

  public interface OnAddEditListener {
    void onClickAddImage(View imageView);
    void onClickEditImage(View imageView);
  }
}
