/*
 * Image view whose height is measured with the width's spec. The width spec is passed for both
 * dimensions, so an exact width gives an equal height and the parent's height spec is ignored.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImage extends AppCompatImageView {

    private static final float SCALE = 1;

    public SquareImage(Context context) {
        super(context);
    }

    public SquareImage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImage(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
