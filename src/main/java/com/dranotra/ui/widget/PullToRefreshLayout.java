/*
 * A swipe-to-refresh container that stops intercepting a touch gesture once it moves sideways past
 * the system touch slop, so children that scroll horizontally keep the gesture. The down event
 * records the starting x and clears the flag, and later move events measure against that start.
 */
package com.dranotra.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dranotra.R;

public class PullToRefreshLayout extends SwipeRefreshLayout {

  private float mPrevX;
  private boolean mDeclined; // true if |x| > slop, for gesture locking at 1st detecting
  private int mTouchSlop;

  public PullToRefreshLayout(Context context) {
    super(context);
    init();
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    setColorSchemeResources(R.color.dranotra_red);
  }

  public void startRefresh() {
    setRefreshing(true);
  }

  public void setRefreshComplete() {
    setRefreshing(false);
  }

  @SuppressLint("Recycle")
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The x of the down event is the reference point for every later move in the gesture.
        mPrevX = MotionEvent.obtain(ev).getX();
        mDeclined = false; // reset flag
        break;

      case MotionEvent.ACTION_MOVE:
        final float evX = ev.getX();
        float xDiff = Math.abs(evX - mPrevX);

        // stop intercepting for the rest of the gesture once |x| exceeds the touch slop
        if (mDeclined || xDiff > mTouchSlop) {
          mDeclined = true;
          // Returning false leaves the rest of the gesture to the child. For example, with a slop
          // of 8, a move 9 px sideways sets the flag.
          return false;
        }
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }
}
