/*
 * Zoomable TouchImageView whose measured size is a square set by the width alone. onMeasure gets
 * the width from computeViewSize, using the width spec's mode and size and the drawable's
 * intrinsic width. It copies that width to the height, stores both in the inherited viewWidth and
 * viewHeight, then calls fitImageToView for the new size.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TouchSquareImageView extends TouchImageView {

    public TouchSquareImageView(Context context) {
        super(context);
    }

    public TouchSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one that has no intrinsic size, the view measures to 0 by 0 and
        // returns before fitting.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int originalWidth = drawable.getIntrinsicWidth();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        viewWidth = computeViewSize(widthMode, width, originalWidth);
        viewHeight = viewWidth;
        setMeasuredDimension(viewWidth, viewHeight);
        fitImageToView();
    }
}
