/*
 * Draws a bitmap clipped to an oval or a rectangle that fills the drawable's bounds, with an
 * optional light gray, partly transparent outline. The bitmap is painted through a clamped
 * BitmapShader, so the shape only masks the image, and onBoundsChange keeps the target rectangle
 * equal to the bounds. The intrinsic size is a square whose side is the bitmap's larger dimension.
 */
package com.dranotra.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedAvatarDrawable extends Drawable {

  private final Bitmap mBitmap;
  private final Paint mBitmapPaint;
  private final Paint mBolderPaint;
  private final RectF mRectF;

  private boolean mShowBolder;
  private boolean mIsRect;
  private int mBolderWidth;

  public RoundedAvatarDrawable(Bitmap bitmap) {
    this(bitmap, true);
  }

  public RoundedAvatarDrawable(Bitmap bitmap, boolean showBolder) {
    mBitmap = bitmap;
    mShowBolder = showBolder;
    mBolderWidth = 3;

    mRectF = new RectF();
    mBitmapPaint = new Paint();
    mBitmapPaint.setAntiAlias(true);
    mBitmapPaint.setDither(true);
    // The shader draws the bitmap at its own pixel size, and CLAMP repeats the edge pixels, so
    // bounds larger than the bitmap show extended edge colors instead of a scaled image.
    BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    mBitmapPaint.setShader(shader);

    mBolderPaint = new Paint();
    mBolderPaint.setStyle(Paint.Style.STROKE);
    // An alpha of 100 out of 255 makes the outline partly transparent.
    mBolderPaint.setColor(Color.argb(100, 230, 230, 230));
  }

  @Override
  public void draw(Canvas canvas) {
    if (mIsRect) {
      //draw avatar
      canvas.drawRect(mRectF, mBitmapPaint);
      //draw bolder
      if (mShowBolder) {
        // The stroke width is set on each draw, so a value from setBolderWidth shows on the next
        // draw. The stroke is centered on the edge of the bounds, so half of it falls outside
        // them.
        mBolderPaint.setStrokeWidth(mBolderWidth);
        canvas.drawRect(mRectF, mBolderPaint);
      }
    } else {
      //draw avatar
      canvas.drawOval(mRectF, mBitmapPaint);
      //draw bolder
      if (mShowBolder) {
        mBolderPaint.setStrokeWidth(mBolderWidth);
        canvas.drawOval(mRectF, mBolderPaint);
      }
    }
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    mRectF.set(bounds);
  }

  @Override
  public void setAlpha(int alpha) {
    // Skips the invalidate when the alpha has not changed, avoiding a needless redraw.
    if (mBitmapPaint.getAlpha() != alpha) {
      mBitmapPaint.setAlpha(alpha);
      invalidateSelf();
    }
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    mBitmapPaint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public int getIntrinsicWidth() {
    return getSquareSize();
  }

  @Override
  public int getIntrinsicHeight() {
    return getSquareSize();
  }

  private int getSquareSize() {
    // A 40x60 bitmap reports an intrinsic size of 60x60.
    return Math.max(mBitmap.getWidth(), mBitmap.getHeight());
  }

  public void setAntiAlias(boolean aa) {
    mBitmapPaint.setAntiAlias(aa);
    invalidateSelf();
  }

  @Override
  public void setFilterBitmap(boolean filter) {
    mBitmapPaint.setFilterBitmap(filter);
    invalidateSelf();
  }

  @Override
  public void setDither(boolean dither) {
    mBitmapPaint.setDither(dither);
    invalidateSelf();
  }

  public void setRectangleDrawable(Boolean isRect) {
    // Unlike the paint setters, this does not invalidate, so the change appears only on the next
    // redraw.
    mIsRect = isRect;
  }

  public void setBolderWidth(int boderWidth) {
    mBolderWidth = boderWidth;
  }

  public int getBolderSize () {
    return mBolderWidth;
  }

  public Bitmap getBitmap() {
    return mBitmap;
  }
}
