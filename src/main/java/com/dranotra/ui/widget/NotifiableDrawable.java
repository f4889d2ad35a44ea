/*
 * Draws a bitmap with a small text badge, such as an unread count, on a red circle or rectangle in
 * its top-right corner. The constructors load the bitmap, set colors, padding and text size, build
 * the two paints and call setText, which filters the text and measures it. draw then sizes the
 * badge from those cached measurements. Changing the text or the text size rebuilds the text paint
 * and measures again.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dranotra.R;

/**
 * A bitmap drawable that draws a notification text badge in its top-right corner
 */
public class NotifiableDrawable extends BitmapDrawable {

  private Context mContext;
  private String mText;

  private float mPadding;

  private int mBackgroundColor;
  private int mTextColor;

  private int mTextSizeRes;

  private TextPaint mTextPaint;
  private Paint mBackgroundPaint;

  private BackgroundShape mBackgroundShape;

  private float mTextWidth;
  private float mTextHeight;
  private float mTextOffset;

  private TextFilter mTextFilter;

  /*
   * Background shape for notification text, default is circle
   */
  public enum BackgroundShape { CIRCLE, RECTANGLE }

  /**
   * {@code TextFilter} is intuitive to filter on text, for example convert 100 to 99+
   */
  public interface TextFilter {
    String filter(String text);
  }

  public static class TwoNumberFilter implements TextFilter {
    @Override
    public String filter(String text) {
      // Text longer than two characters becomes "99+", so "7" and "42" pass through while "100" or
      // "abc" shows "99+".
      return text.length() > 2 ? "99+" : text;
    }
  }

  /**
   * Constructor, set background shape CIRCLE as default, set notification text to
   * empty
   */
  public NotifiableDrawable(Context context, Bitmap bitmap) {
    this(context, bitmap, "", BackgroundShape.CIRCLE);
  }

  /**
   * Constructor, set background shape CIRCLE as default, set notification text to
   * empty
   */
  public NotifiableDrawable(Context context, int drawableRes) {
    this(context, BitmapFactory.decodeResource(context.getResources(), drawableRes));
  }

  public NotifiableDrawable(Context context, int drawableRes, String text, BackgroundShape shape) {
    this(context, BitmapFactory.decodeResource(context.getResources(), drawableRes), text, shape);
  }

  public NotifiableDrawable(Context context, Bitmap bitmap, String text, BackgroundShape shape) {
    super(context.getResources(), bitmap);
    mContext = context;

    mBackgroundShape = shape;
    // The padding is in raw pixels and is not scaled by density.
    mPadding = 2.f;
    mBackgroundColor = mContext.getResources().getColor(R.color.dranotra_red);
    mTextColor = Color.WHITE;
    mTextSizeRes = R.dimen.text_size_tiny;

    mTextPaint = buildTextPaint();
    mBackgroundPaint = buildBackgroundPaint();

    // This must come after the paints are built, because setText measures with mTextPaint. The
    // filter is still null at this point, so text given to a constructor is not filtered.
    setText(text);

  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Return early if we don't have any text.
    if (TextUtils.isEmpty(mText)) {
      return;
    }

    // The badge width is the text width plus padding on both sides, raised to the padded text
    // height when it is smaller, so short text gives a circle rather than a thin oval. For
    // example, text 10 wide and 14 high with padding 2 gives 14 against 18, so 18 is used.
    float backgroundDiameter = mTextWidth + 2 * mPadding;
    float rectHeight = mTextHeight + 2 * mPadding;

    if (rectHeight > backgroundDiameter) {
      backgroundDiameter = rectHeight;
    }
    // The rectangle runs from sideX to the intrinsic width plus mPadding, and from the top down to
    // the padded text height plus mPadding.
    float sideX = getIntrinsicWidth() - backgroundDiameter;

    RectF backgroundRect = new RectF(sideX, 0, sideX + backgroundDiameter + mPadding,
        rectHeight + mPadding);

    if (BackgroundShape.RECTANGLE == mBackgroundShape) {
      canvas.drawRect(backgroundRect, mBackgroundPaint);
    } else if (BackgroundShape.CIRCLE == mBackgroundShape) {
      canvas.drawOval(backgroundRect, mBackgroundPaint);
    }

    // CENTER alignment centers the text horizontally, and mTextOffset moves the baseline so the
    // middle of the glyphs sits on the badge center.
    canvas.drawText(mText, backgroundRect.centerX(), backgroundRect.centerY() + mTextOffset, mTextPaint);
  }

  private TextPaint buildTextPaint() {
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.density = mContext.getResources().getDisplayMetrics().density;
    paint.setAntiAlias(true);
    paint.setTextSize(mContext.getResources().getDimensionPixelSize(mTextSizeRes));
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setColor(mTextColor);
    return paint;
  }

  private void calculateTextSize() {
    mTextWidth = mTextPaint.measureText(mText);
    mTextHeight = mTextPaint.descent() - mTextPaint.ascent();
    // This is the distance from the vertical center to the baseline. With ascent -12 and descent
    // 4, the height is 16 and the offset is 8 - 4 = 4, so the baseline sits 4 px below center.
    mTextOffset = (mTextHeight / 2) - mTextPaint.descent();
  }

  private Paint buildBackgroundPaint() {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(mBackgroundColor);
    return paint;
  }

  /**
   * Set notification string
   */
  public void setText(String text) {
    // Null becomes empty, which hides the badge in draw; the filter, if one is set, then runs on
    // the non-null text.
    mText = text == null ? "" : text;
    mText = mTextFilter != null ? mTextFilter.filter(mText) : mText;
    mTextPaint = buildTextPaint();
    calculateTextSize();
  }

  /**
   * @param size dimension resource id of the text size, e.g. R.dimen.text_size_tiny
   */
  public void setTextSize(int size) {
    mTextSizeRes = size;
    mTextPaint = buildTextPaint();
    calculateTextSize();
  }

  /**
   * @param filter add text filter
   */
  public void setTextFilter(TextFilter filter) {
    // Takes effect on the next setText call; the current text is not filtered again.
    mTextFilter = filter;
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
