// Stand-in for Badger's TextBadge (berlin.volders:badger, not served here).
package berlin.volders.badger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * A badge showing a short text: the shape is filled with the theme's accent colour and the text
 * is drawn in white, centred in it. With no text nothing is drawn.
 */
public class TextBadge extends BadgeDrawable {

    private final BadgeShape mShape;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRegion = new Rect();
    private CharSequence mText;

    public TextBadge(Context context, BadgeShape shape) {
        mShape = shape;
        TypedValue value = new TypedValue();
        boolean hasAccent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        mBadgePaint.setColor(hasAccent ? value.data : Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setText(CharSequence text) {
        mText = text;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        mShape.computeRegion(getBounds(), getLayoutDirection(), mRegion);
        mShape.onDraw(canvas, mRegion, mBadgePaint);
        String text = mText.toString();
        mTextPaint.setTextSize(mRegion.height() * 0.6f);
        float textWidth = mTextPaint.measureText(text);
        if (textWidth > mRegion.width() * 0.9f) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() * mRegion.width() * 0.9f / textWidth);
        }
        float baseline = mRegion.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, mRegion.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBadgePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Makes badges of one shape; subclasses create the badge itself.
     */
    public abstract static class Factory<T extends TextBadge> implements BadgeDrawable.Factory<T> {

        protected final BadgeShape shape;

        public Factory(Context context, BadgeShape shape) {
            this.shape = shape;
        }
    }
}
