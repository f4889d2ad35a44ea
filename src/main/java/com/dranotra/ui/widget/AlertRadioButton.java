/*
 * Draws a radio button with an unread-count badge near its right edge and keeps that count across
 * instance-state saves. setUnreadMessageAmount turns the count into badge text, rebuilds both
 * paints from resources and requests a redraw; onDraw then paints a circle, or an oval for "99+",
 * with the text on top. The count travels through the nested SavedState parcel, and restoring goes
 * back through the setter so the badge is rebuilt.
 */
package com.dranotra.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.dranotra.R;

public class AlertRadioButton extends RadioButton {

    private static final String SAVE_UNREAD = ":unread_amount";

    /**
     * May drop to zero or below after negative calls to the setter; the text is then empty and no
     * badge is drawn.
     */
    private int mUnreadMessageAmount;
    private Paint mCirclePaint;
    private TextPaint mTextPaint;

    // Unread message amount info
    private float mTextHeight;
    private float mTextWidth;

    private int mCircleTextColor;
    private int mCircleBackground;
    private int mCircleTextSize;
    private String mCircleText;
    private Context mContext;

    /**
     * Pixel space on each side of the text inside the oval, also subtracted when placing the
     * badge.
     */
    private static final int padding = 8;

    /**
     * Circle radius and half the oval height, in raw pixels not scaled by density.
     */
    private static final int circleRadius = 20;

    private static final int divide = 2;

    public AlertRadioButton(Context context) {
        super(context, null);
        mContext = context;
    }

    public AlertRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AlertRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @NonNull
    @Override
    public Parcelable onSaveInstanceState() {

        // The parent state is wrapped first so the button's own saved state survives alongside the
        // count.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.unreadMessageAmount = mUnreadMessageAmount;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        setUnreadMessageAmount(ss.unreadMessageAmount);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDraw(@NonNull Canvas canvas) {

        super.onDraw(canvas);

        // Set up position of circle and unread message amount.
        if (!TextUtils.isEmpty(mCircleText)) {
            // For example, a 200 px wide view with 20 px text gives x = 200 - 28 = 172, so the
            // oval ends at 172 + 20 + 8 = 200, the right edge.
            float x = getWidth() - (mTextWidth + padding);
            // Both operands are ints, so the center truncates, e.g. 45 / 2 = 22.
            float y = getHeight() / divide;

            // Only "99+" exceeds two characters, because the setter caps longer text.
            if (mCircleText.length() > 2) {
                RectF rect = drawCircleNotification(x, y);
                canvas.drawOval(rect, mCirclePaint);
                canvas.drawText(mCircleText, x, y + mTextHeight / divide, mTextPaint);
            } else {
                canvas.drawCircle(x, y, circleRadius, mCirclePaint);
                canvas.drawText(mCircleText, x - mTextWidth / divide, y + mTextHeight / divide, mTextPaint);
            }
        }
    }

    /**
     * Use an oval instead of a circle when the message amount text is longer than 2 characters.
     */
    private RectF drawCircleNotification(float x, float y) {

        return new RectF(x - padding, y - circleRadius, x + mTextWidth + padding, y + circleRadius);
    }

    /**
     * Set the initialized attributes of the text in the circle.
     */
    public void setTextPaint() {

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = mContext.getResources().getDisplayMetrics().density;
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mCircleTextSize);
        mTextPaint.setColor(mCircleTextColor);
        mTextWidth = mTextPaint.measureText(mCircleText);
        // The ascent's size minus the descent's gives the height used to drop the baseline by half
        // and center the glyphs on y.
        mTextHeight = Math.abs(mTextPaint.ascent()) - Math.abs(mTextPaint.descent());
    }

    /**
     * Set the initialized attributes of the circle.
     */
    public void setCirclePaint() {

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleBackground);
    }

    public void setUnreadMessageAmount(int amount) {

        // A negative amount is applied as a decrement of the current amount.
        if (amount < 0) {
            // For example, a count of 5 and an amount of -2 leaves 3.
            mUnreadMessageAmount += amount;
        } else {
            mUnreadMessageAmount = amount;
        }

        String text;

        if (mUnreadMessageAmount > 0) {
            text = String.valueOf(mUnreadMessageAmount);
        } else {
            text = "";
        }

        // Won't do anything until the text changed.
        if (!text.equals(mCircleText)) {
            // Three or more digits, such as 100, show as "99+"; the text must be set before init
            // because setTextPaint measures it.
            mCircleText = text.length() > 2 ? "99+" : text;
            init();
            invalidate();
        }
    }

    private void init() {

        mCircleTextColor = Color.WHITE;
        mCircleBackground = mContext.getResources().getColor(R.color.dranotra_red);
        mCircleTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_tiny);

        setTextPaint();
        setCirclePaint();
    }

    /**
     * The parcel holds the parent's state followed by one int; writeToParcel and the Parcel
     * constructor must keep that order.
     */
    static class SavedState extends View.BaseSavedState {

        int unreadMessageAmount;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.unreadMessageAmount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.unreadMessageAmount);
        }

        @Override
        public String toString() {
            return "AlertRadioButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " unreadMessageAmount=" + unreadMessageAmount + "}";
        }

        /**
         * Android rebuilds the saved state through this creator when the view state is restored.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
