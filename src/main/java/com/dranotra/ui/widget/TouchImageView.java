package com.dranotra.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that shows its drawable fitted and centred, can be zoomed with two fingers (up to
 * {@link #MAX_SCALE} times the fitted size) and, while zoomed, dragged within the image's bounds.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    protected int viewWidth;
    protected int viewHeight;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final PointF mLastTouch = new PointF();
    private ScaleGestureDetector mScaleDetector;
    private boolean mDragging;

    /** Zoom relative to the fitted image; 1 is fitted. */
    private float mScale = MIN_SCALE;
    /** Size of the image at zoom 1. */
    private float mFitWidth;
    private float mFitHeight;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        viewWidth = computeViewSize(MeasureSpec.getMode(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec),
                drawable.getIntrinsicWidth());
        viewHeight = computeViewSize(MeasureSpec.getMode(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec),
                drawable.getIntrinsicHeight());
        setMeasuredDimension(viewWidth, viewHeight);
        fitImageToView();
    }

    /**
     * The view's size along one axis for a measure spec mode and size and the drawable's size.
     */
    protected int computeViewSize(int mode, int size, int drawableSize) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(drawableSize, size);
            default:
                return drawableSize;
        }
    }

    /**
     * Scales the drawable to fit viewWidth x viewHeight, centres it and resets the zoom.
     */
    protected void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float fitScale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        mFitWidth = fitScale * drawableWidth;
        mFitHeight = fitScale * drawableHeight;
        mScale = MIN_SCALE;

        mMatrix.setScale(fitScale, fitScale);
        mMatrix.postTranslate((viewWidth - mFitWidth) / 2, (viewHeight - mFitHeight) / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch.set(event.getX(), event.getY());
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastTouch.x, event.getY() - mLastTouch.y);
                    keepImageInView();
                    mLastTouch.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a zoom; dragging resumes only with a new gesture.
                mDragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }

        setImageMatrix(mMatrix);
        // Clicks still reach the listeners; the gesture is always kept by this view.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * While zoomed in, a pager around this view must leave horizontal drags to it until the image
     * edge is reached.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        mMatrix.getValues(mValues);
        float x = mValues[Matrix.MTRANS_X];
        float imageWidth = mFitWidth * mScale;
        if (imageWidth <= viewWidth) {
            return false;
        }
        return direction < 0 ? x < 0 : x + imageWidth > viewWidth;
    }

    /**
     * An image smaller than the view stays centred on that axis; a larger one cannot be dragged
     * past its edges.
     */
    private void keepImageInView() {
        mMatrix.getValues(mValues);
        float dx = correction(mValues[Matrix.MTRANS_X], viewWidth, mFitWidth * mScale);
        float dy = correction(mValues[Matrix.MTRANS_Y], viewHeight, mFitHeight * mScale);
        mMatrix.postTranslate(dx, dy);
    }

    private static float correction(float trans, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2 - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans + imageSize < viewSize) {
            return viewSize - imageSize - trans;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
            float factor = newScale / mScale;
            mScale = newScale;
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepImageInView();
            return true;
        }
    }
}
