// Stand-in for DrawableBadge (com.github.minibugdev:drawablebadge, not served here).
package com.minibugdev.drawablebadge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * Draws a counter badge, a filled circle with a white border, in the top-right corner of a
 * drawable. Counts above 99 show "99+".
 */
public class DrawableBadge {

    /**
     * The cap is fixed here, while the real builder lets the maximum counter be set.
     */
    private static final int MAXIMUM_COUNTER = 99;

    private final Context mContext;
    private final int mDrawableResId;
    private final int mBadgeColor;
    private final int mTextColor;
    private final int mBadgeSize;
    private final int mBadgeBorderSize;

    private DrawableBadge(Builder builder) {
        mContext = builder.mContext;
        mDrawableResId = builder.mDrawableResId;
        // The real builder falls back to defaults, but here an unset colour or size resource stays
        // 0, and looking it up throws Resources.NotFoundException.
        mBadgeColor = ContextCompat.getColor(mContext, builder.mBadgeColorRes);
        mTextColor = ContextCompat.getColor(mContext, builder.mTextColorRes);
        Resources res = mContext.getResources();
        mBadgeSize = res.getDimensionPixelSize(builder.mBadgeSizeRes);
        mBadgeBorderSize = res.getDimensionPixelSize(builder.mBadgeBorderSizeRes);
    }

    /**
     * The drawable with the counter on it; a counter of 0 or less gives the plain drawable.
     */
    public Drawable get(int counter) {
        Drawable drawable = ContextCompat.getDrawable(mContext, mDrawableResId);
        if (counter <= 0) {
            return drawable;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), mBadgeSize);
        int height = Math.max(drawable.getIntrinsicHeight(), mBadgeSize);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        float radius = mBadgeSize / 2f;
        float cx = width - radius;
        float cy = radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The border is always white and the badge always sits top-right, while the real builder
        // also offers border colour, gravity and padding.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(mBadgeColor);
        canvas.drawCircle(cx, cy, radius - mBadgeBorderSize, paint);

        String text = counter > MAXIMUM_COUNTER ? MAXIMUM_COUNTER + "+" : String.valueOf(counter);
        paint.setColor(mTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1f));
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    public static class Builder {

        private final Context mContext;
        private int mDrawableResId;
        private int mBadgeColorRes;
        private int mTextColorRes;
        private int mBadgeSizeRes;
        private int mBadgeBorderSizeRes;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder drawableResId(@DrawableRes int drawableResId) {
            mDrawableResId = drawableResId;
            return this;
        }

        public Builder badgeColor(@ColorRes int badgeColor) {
            mBadgeColorRes = badgeColor;
            return this;
        }

        public Builder textColor(@ColorRes int textColor) {
            mTextColorRes = textColor;
            return this;
        }

        public Builder badgeSize(@DimenRes int badgeSize) {
            mBadgeSizeRes = badgeSize;
            return this;
        }

        public Builder badgeBorderSize(@DimenRes int badgeBorderSize) {
            mBadgeBorderSizeRes = badgeBorderSize;
            return this;
        }

        public DrawableBadge build() {
            return new DrawableBadge(this);
        }
    }
}
