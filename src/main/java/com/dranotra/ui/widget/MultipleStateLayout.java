/*
 * Wraps the single child declared in XML with inflated loading, error and empty views and switches
 * between them by child index. onFinishInflate appends the three views after the content, so the
 * STATE_ constants double as child positions: 0 content, 1 loading, 2 error, 3 empty. A click on
 * the error view is passed to the reload listener if one is set.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewAnimator;

import com.dranotra.R;

public class MultipleStateLayout extends ViewAnimator {

  private static final int DEFAULT_LOADING_VIEW_ID = R.layout.view_loading;
  private static final int DEFAULT_EMPTY_VIEW_ID = R.layout.view_empty;
  private static final int DEFAULT_ERROR_VIEW_ID = R.layout.view_error;

  public static final int STATE_DONE = 0x00;
  public static final int STATE_LOADING = 0x01;
  public static final int STATE_ERROR = 0x02;
  public static final int STATE_EMPTY = 0x03;

  private OnClickReloadListener mReloadListener;

  public MultipleStateLayout(Context context) {
    this(context, null);
  }

  public MultipleStateLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMeasureAllChildren(false);
  }

  private View inflateViewById(Context context, int layoutId) {
    // Passing this layout as the parent with attachToRoot false gives the inflated view layout
    // params from this layout without adding it yet.
    return LayoutInflater.from(context).inflate(layoutId, this, false);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Exactly one child must be declared in XML; with none or several, the state indices would no
    // longer line up with the views.
    if (getChildCount() != 1) {
      throw new IllegalArgumentException();
    }

    Context context = getContext();

    final View loadingView = inflateViewById(context, DEFAULT_LOADING_VIEW_ID);
    final View emptyView = inflateViewById(context, DEFAULT_EMPTY_VIEW_ID);
    final View retryView = inflateViewById(context, DEFAULT_ERROR_VIEW_ID);

    // The order places loading at index 1, error at 2 and empty at 3, matching STATE_LOADING,
    // STATE_ERROR and STATE_EMPTY.
    addView(loadingView);
    addView(retryView);
    addView(emptyView);

    retryView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mReloadListener != null) {
          mReloadListener.onClickReload(view);
        }
      }
    });
  }

  public void done() {
    setDisplayedChild(STATE_DONE);
  }

  public void load() {
    setDisplayedChild(STATE_LOADING);
  }

  public void error() {
    setDisplayedChild(STATE_ERROR);
  }

  public void empty() {
    setDisplayedChild(STATE_EMPTY);
  }

  public void setOnClickToReloadListener(OnClickReloadListener listener) {
    this.mReloadListener = listener;
  }

  public interface OnClickReloadListener {
    void onClickReload(View view);
  }
}
