/*
 * Draws a clickable view with one bitmap and a text label placed to its right, and in switch mode
 * swaps between an off and an on set of label, icon and text color as the checked flag changes.
 * init reads the styled attributes, builds the text paint and calls preDraw. preDraw, onMeasure
 * and onDraw then share the working paddings, text width and text height. onMeasure records a spec
 * mode that onDraw reads to choose its layout. A click flips the flag, refreshes the drawable
 * state, reruns preDraw, redraws and then tells the optional listener; setChecked does the same
 * steps without the listener.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dranotra.R;

public class CustomImageButton extends View implements View.OnClickListener {
    /**
     * Extra drawable state that onCreateDrawableState merges in while checked, so a background
     * selector can style the checked button.
     */
    private static final int[] STATE_CHECK = {R.attr.state_button_check};

    private boolean mIsChecked;
    private boolean mSwitchMode;

    /**
     * Resource id given to setBackgroundResource: -1 when the attribute is absent, and 0 when the
     * view is built without attributes.
     */
    private int mButtonBackground;
    private int mTextSize;
    private int mTextWidth;
    /**
     * Label box height used for placing and centering, taken as the ascent's magnitude minus the
     * descent's magnitude, e.g. ascent -15 and descent 4 give 11; recomputed when the size or
     * typeface changes.
     */
    private int mTextHeight;

    private String mTextOff;
    private Bitmap mIconOff;
    private int mTextOffColor;

    private String mTextOn;
    private Bitmap mIconOn;
    private int mTextOnColor;

    /**
     * mPaddingLeft and mPaddingRight are working side paddings that preDraw may widen; the Exact
     * pair keep the attribute values it widens from.
     */
    private int mPaddingLeft;
    private int mPaddingLeftExact;
    private int mPaddingRight;
    private int mPaddingRightExact;
    private int mPaddingTop;
    private int mPaddingBottom;
    private int mPaddingDrawable;
    /**
     * On-text width minus off-text width when the on text is wider, otherwise 0.
     */
    private int mDiffTextWidth;

    /**
     * Written by getMeasurement during onMeasure and read by onDraw; EXACTLY selects the pinned or
     * centered layouts, any other value selects the padded one.
     */
    private int mMeasurementSpecMode;

    private TextPaint mTextPaint;
    /**
     * Reused for text bounds on every draw so that onDraw allocates nothing.
     */
    private Rect mTempRect;

    @Nullable
    private OnCustomImageButtonClickListener listener = null;

    public interface OnCustomImageButtonClickListener {
        public void onClickCustomImageButton(CustomImageButton customImageButton);
    }

    public CustomImageButton(Context context) {
        super(context);
        // Without attributes, every attribute-backed field keeps its Java default: null strings
        // and bitmaps, zero sizes and colors.
        init(null, 0);
    }

    public CustomImageButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomImageButton(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Must finish before any measure or draw, because it creates mTempRect and mTextPaint, which
     * every later method uses.
     */
    protected void init(@Nullable AttributeSet attrs, int defStyle) {
        mTempRect = new Rect();

        if (attrs != null) {
            // DefaultCustomImageButtonStyle supplies any value the layout leaves out.
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomImageButton, 0, R.style.DefaultCustomImageButtonStyle);

            // Whether to use switch mode
            mSwitchMode = a.getBoolean(R.styleable.CustomImageButton_switchMode, false);

            mIsChecked = a.getBoolean(R.styleable.CustomImageButton_buttonChecked, false);
            mButtonBackground = a.getResourceId(R.styleable.CustomImageButton_buttonBackground, -1);
            mPaddingDrawable = a.getDimensionPixelSize(R.styleable.CustomImageButton_paddingDrawable, 0);
            // Falls back to 16 raw pixels when neither the layout nor the default style gives a
            // size.
            mTextSize = a.getDimensionPixelSize(R.styleable.CustomImageButton_textSize, 16);

            mTextOff = a.getString(R.styleable.CustomImageButton_textLabelOff);
            mTextOffColor = a.getColor(R.styleable.CustomImageButton_textOffColor, 0);

            // The drawable is cast to BitmapDrawable and only its bitmap is kept, because onDraw
            // and the measure methods read the bitmap directly.
            Drawable drawableOff = a.getDrawable(R.styleable.CustomImageButton_drawableOff);
            if (drawableOff != null)
                mIconOff = ((BitmapDrawable) drawableOff).getBitmap();

            // On-state label, color and icon are read only in switch mode; every read of them in
            // preDraw, onDraw and the measure methods is guarded by mSwitchMode.
            if (mSwitchMode) {
                mTextOn = a.getString(R.styleable.CustomImageButton_textLabelOn);
                mTextOnColor = a.getColor(R.styleable.CustomImageButton_textOnColor, 0);

                Drawable drawableOn = a.getDrawable(R.styleable.CustomImageButton_drawableOn);
                if (drawableOn != null)
                    mIconOn = ((BitmapDrawable) drawableOn).getBitmap();
            }

            mPaddingTop = a.getDimensionPixelSize(R.styleable.CustomImageButton_paddingTop, 0);
            mPaddingBottom = a.getDimensionPixelSize(R.styleable.CustomImageButton_paddingBottom, 0);
            mPaddingLeft = a.getDimensionPixelSize(R.styleable.CustomImageButton_paddingLeft, 0);
            mPaddingRight = a.getDimensionPixelSize(R.styleable.CustomImageButton_paddingRight, 0);

            // Keeps the base paddings so that preDraw can rebuild the working paddings from them
            // on every call.
            mPaddingLeftExact = mPaddingLeft;
            mPaddingRightExact = mPaddingRight;

            a.recycle();
        }

        setFocusable(true);
        setBackgroundResource(mButtonBackground);
        // The view is its own click listener, so the toggle lives in onClick; a listener set later
        // through setOnClickListener would replace it and stop the toggling.
        setOnClickListener(this);
        setClickable(true);

        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.density = getResources().getDisplayMetrics().density;
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);

        // Skipped in the layout editor, where mTextHeight stays 0.
        if (!isInEditMode())
            mTextHeight = (int) (Math.abs(mTextPaint.ascent()) - Math.abs(mTextPaint.descent()));

        // Runs last because it measures text with mTextPaint at its final size.
        preDraw();
    }

    /**
     * Updates the paint and mTextHeight only; mTextWidth keeps the width measured at the old size
     * until preDraw runs again through setChecked, onClick or a text setter.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(mTextSize);

        mTextHeight = (int) (Math.abs(mTextPaint.ascent()) - Math.abs(mTextPaint.descent()));
        invalidate();
    }

    /**
     * Same as setTextSize: mTextWidth is left as it is until preDraw runs again.
     */
    public void setTextStyle(Typeface typeface) {
        mTextPaint.setTypeface(typeface);

        mTextHeight = (int) (Math.abs(mTextPaint.ascent()) - Math.abs(mTextPaint.descent()));
        invalidate();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (mIsChecked) {
            // Asks for one extra slot so that mergeDrawableStates has room for the single checked
            // entry.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_CHECK);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    /**
     * Sets mTextWidth for the current state. In switch mode with a wider on-text, it pads the
     * unchecked state by half the difference on each side so both states measure alike. E.g. off
     * 40, on 60, padding 8: unchecked 18+40+18 = 76, checked 8+60+8 = 76. The shift is taken from
     * the base padding, so repeated calls do not move it further.
     */
    public void preDraw() {
        int measureTextOff = measureTextWidth(mTextOff);

        if (mSwitchMode) {
            int measureTextOn = measureTextWidth(mTextOn);

            if (measureTextOn > measureTextOff) {
                mDiffTextWidth = measureTextOn - measureTextOff;

                if (isChecked()) {
                    mPaddingLeft = mPaddingLeftExact;
                    mPaddingRight = mPaddingRightExact;

                } else {
                    mPaddingLeft = mPaddingLeftExact + mDiffTextWidth / 2;
                    mPaddingRight = mPaddingRightExact + mDiffTextWidth / 2;
                }

            } else {
                mDiffTextWidth = 0;
                mPaddingLeft = mPaddingLeftExact;
                mPaddingRight = mPaddingRightExact;
            }

            // The text width follows the state being shown, so onMeasure sizes the view for the
            // label that onDraw draws.
            if (isChecked()) {
                mTextWidth = measureTextOn;

            } else {
                mTextWidth = measureTextOff;
            }

        } else {
            mTextWidth = measureTextOff;
        }
    }

    private int measureTextWidth(String text) {
        // The float width is truncated, e.g. 40.7 becomes 40.
        return (int) mTextPaint.measureText(text);
    }

    @Override
    protected void onDraw(@NonNull Canvas c) {
        // Off-state values are the default; the on-state set replaces them only in switch mode
        // while checked.
        String name = mTextOff;
        Bitmap bmp = mIconOff;
        int txtColor = mTextOffColor;

        if (mSwitchMode) {
            if (isChecked()) {
                name = mTextOn;
                bmp = mIconOn;
                txtColor = mTextOnColor;
            }
        }

        int contentWidth;
        int width;
        int contentHeight;
        int height;
        int spaceWidth;
        int spaceHeight;
        int posx;
        int posy;
        int canvasTextWidth;
        // Exact size with a nonzero base side padding: the icon is pinned to the top-left padding
        // corner and the label to the bottom-right corner.
        if (mMeasurementSpecMode == MeasureSpec.EXACTLY) {
            if (mPaddingLeftExact != 0 || mPaddingRightExact != 0) {
                posx = mPaddingLeftExact;
                posy = mPaddingTop;

                c.drawBitmap(bmp, posx, posy, null);

                posx = getWidth() - mPaddingRightExact - mTextWidth;

                // Keeps the label from rising above the top padding in a short view; e.g. height
                // 40, bottom padding 4 and text height 11 give 25, used when the top padding is
                // below 25.
                if (getHeight() - mPaddingBottom - mTextHeight > mPaddingTop)
                    posy = getHeight() - mPaddingBottom - mTextHeight;
                else
                    posy = mPaddingTop;

                mTextPaint.setColor(Color.TRANSPARENT);
                mTextPaint.setStyle(Paint.Style.FILL);
                c.drawRect(posx, posy, posx + mTextWidth, posy + mTextHeight, mTextPaint);

                mTextPaint.setColor(txtColor);
                // With centered alignment the x passed to drawText is the middle of the label box,
                // so half the text width is added to posx.
                mTextPaint.setTextAlign(Paint.Align.CENTER);

                mTempRect.setEmpty();
                mTextPaint.getTextBounds(name, 0, name.length(), mTempRect);
                // The baseline is the box top plus half the box height plus half the glyph bounds
                // height; e.g. top 25, text height 11 and bounds height 12 give 25 + 5 + 6 = 36.
                c.drawText(name, posx + mTextWidth / 2, posy + mTextHeight / 2 + (mTempRect.bottom - mTempRect.top) / 2, mTextPaint);

            } else {
                contentWidth = 0;
                // Content is text, icon and gap side by side; e.g. text 60, icon 24 and gap 8 give
                // 92, and a view 200 wide puts the icon at x 54.
                contentWidth += mTextWidth + bmp.getWidth() + mPaddingDrawable;

                // An empty label has width 0, so only the icon counts and the gap is dropped.
                if (mTextWidth == 0)
                    contentWidth = bmp.getWidth();

                width = getWidth();
                contentHeight = Math.max(bmp.getHeight(), mTextHeight);
                height = getHeight();

                // Nothing is drawn unless the view exceeds the content in both width and height.
                if (width > contentWidth && height > contentHeight) {
                    spaceWidth = width - contentWidth;
                    spaceHeight = height - contentHeight;

                    if (mTextHeight > bmp.getHeight()) {
                        posx = spaceWidth / 2;
                        posy = spaceHeight / 2;
                        // The icon is shifted down by half the height difference to center it on
                        // the label box; e.g. text height 30 and icon 24 shift it by 3.
                        c.drawBitmap(bmp, posx, posy + (mTextHeight - bmp.getHeight()) / 2, null);

                        posx += bmp.getWidth() + mPaddingDrawable;

                        canvasTextWidth = mTextWidth;

                        mTextPaint.setColor(Color.TRANSPARENT);
                        mTextPaint.setStyle(Paint.Style.FILL);
                        c.drawRect(posx, posy, posx + width, posy + mTextHeight, mTextPaint);

                        mTextPaint.setColor(txtColor);
                        mTextPaint.setTextAlign(Paint.Align.CENTER);

                        mTempRect.setEmpty();
                        mTextPaint.getTextBounds(name, 0, name.length(), mTempRect);
                        c.drawText(name, posx + canvasTextWidth / 2, posy + mTextHeight / 2 + (mTempRect.bottom - mTempRect.top) / 2, mTextPaint);

                    } else {
                        posx = spaceWidth / 2;
                        posy = spaceHeight / 2;
                        c.drawBitmap(bmp, posx, posy, null);

                        posx += bmp.getWidth() + mPaddingDrawable;
                        // The icon is the taller item here, so the label box moves down by half
                        // the difference instead.
                        posy += (bmp.getHeight() - mTextHeight) / 2;

                        canvasTextWidth = mTextWidth;

                        mTextPaint.setColor(Color.TRANSPARENT);
                        mTextPaint.setStyle(Paint.Style.FILL);
                        c.drawRect(posx, posy, posx + width, posy + mTextHeight, mTextPaint);

                        mTextPaint.setColor(txtColor);
                        mTextPaint.setTextAlign(Paint.Align.CENTER);

                        mTempRect.setEmpty();
                        mTextPaint.getTextBounds(name, 0, name.length(), mTempRect);
                        c.drawText(name, posx + canvasTextWidth / 2, posy + mTextHeight / 2 + (mTempRect.bottom - mTempRect.top) / 2, mTextPaint);
                    }
                }
            }
        } else {
            if (mTextHeight > bmp.getHeight()) {
                // Starts from the working paddings, which preDraw widens for the narrower
                // unchecked label in switch mode, so that label is shifted right by half the width
                // difference.
                posx = mPaddingLeft;
                posy = mPaddingTop + (mTextHeight - bmp.getHeight()) / 2;
                c.drawBitmap(bmp, posx, posy, null);

                posx += bmp.getWidth() + mPaddingDrawable;

                posy = mPaddingTop;

                // Measured from the label actually drawn, not taken from mTextWidth.
                canvasTextWidth = measureTextWidth(name);

                mTextPaint.setColor(Color.TRANSPARENT);
                mTextPaint.setStyle(Paint.Style.FILL);
                c.drawRect(posx, posy, posx + canvasTextWidth, posy + mTextHeight, mTextPaint);

                mTextPaint.setColor(txtColor);
                mTextPaint.setTextAlign(Paint.Align.CENTER);

                mTempRect.setEmpty();
                mTextPaint.getTextBounds(name, 0, name.length(), mTempRect);
                c.drawText(name, posx + canvasTextWidth / 2, posy + mTextHeight / 2 + (mTempRect.bottom - mTempRect.top) / 2, mTextPaint);

            } else {
                posx = mPaddingLeft;
                posy = mPaddingTop;
                c.drawBitmap(bmp, posx, posy, null);

                posx += bmp.getWidth() + mPaddingDrawable;
                posy = mPaddingTop + (bmp.getHeight() - mTextHeight) / 2;

                canvasTextWidth = measureTextWidth(name);

                mTextPaint.setColor(Color.TRANSPARENT);
                mTextPaint.setStyle(Paint.Style.FILL);
                c.drawRect(posx, posy, posx + canvasTextWidth, posy + mTextHeight, mTextPaint);

                mTextPaint.setColor(txtColor);
                mTextPaint.setTextAlign(Paint.Align.CENTER);

                mTempRect.setEmpty();
                mTextPaint.getTextBounds(name, 0, name.length(), mTempRect);
                c.drawText(name, posx + canvasTextWidth / 2, posy + mTextHeight / 2 + (mTempRect.bottom - mTempRect.top) / 2, mTextPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);
        // Height is measured after width, so its spec mode replaces the width's in
        // mMeasurementSpecMode whenever getMeasurement records one.
        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;

        // Preferred width is left padding, icon, gap, text width and right padding, e.g. 18 + 24 +
        // 8 + 40 + 18 = 108; the on icon is used only in switch mode while checked.
        if (isChecked() && mSwitchMode)
            result = mPaddingLeft + mIconOn.getWidth() + mPaddingDrawable + mTextWidth + mPaddingRight;
        else
            result = mPaddingLeft + mIconOff.getWidth() + mPaddingDrawable + mTextWidth + mPaddingRight;

        result = getMeasurement(measureSpec, result);
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        // Preferred height is the taller of the label box and the icon, plus top and bottom
        // padding.
        if (isChecked() && mSwitchMode) {
            if (mTextHeight > mIconOn.getHeight())
                result = mPaddingTop + mTextHeight + mPaddingBottom;
            else
                result = mPaddingTop + mIconOn.getHeight() + mPaddingBottom;

        } else {
            if (mTextHeight > mIconOff.getHeight())
                result = mPaddingTop + mTextHeight + mPaddingBottom;
            else
                result = mPaddingTop + mIconOff.getHeight() + mPaddingBottom;
        }

        result = getMeasurement(measureSpec, result);
        return result;
    }

    /**
     * EXACTLY returns the spec size. AT_MOST caps the preferred size, e.g. 108 against a limit of
     * 80 gives 80, and records EXACTLY when the limit wins; below the limit it leaves the recorded
     * mode unchanged. UNSPECIFIED returns the preferred size.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = preferred;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                measurement = specSize;
                mMeasurementSpecMode = MeasureSpec.EXACTLY;
                break;

            case MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);

                if (measurement == specSize)
                    mMeasurementSpecMode = MeasureSpec.EXACTLY;

                break;

            case MeasureSpec.UNSPECIFIED:
                // An unspecified spec yields the preferred content size.
                measurement = preferred;
                mMeasurementSpecMode = MeasureSpec.UNSPECIFIED;
                break;
        }

        return measurement;
    }

    public void setOnCustomImageButtonClickListener(final OnCustomImageButtonClickListener listener) {
        this.listener = listener;
    }

    public String getLabel() {
        // Returns the off label whatever the current state is.
        return mTextOff;
    }

    public Bitmap getIconOff() {
        return mIconOff;
    }

    public void setState(boolean c) {
        // Sets the flag only, with no drawable state refresh, preDraw or redraw, unlike
        // setChecked.
        mIsChecked = c;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean c) {
        // Does nothing when the flag already has the requested value.
        if (mIsChecked != c) {
            mIsChecked = c;
            refreshDrawableState();
            preDraw();
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // The flag, drawable state, padding, text width and redraw are always updated. The
        // listener, if set, is then told.
        mIsChecked = !isChecked();
        refreshDrawableState();
        preDraw();
        invalidate();

        if (listener != null) {
            listener.onClickCustomImageButton(this);
        }
    }

    public String getTextOff() {
        return mTextOff;
    }

    public void setTextOff(String text) {
        // preDraw reruns so that the padding shift and text width match the new label before the
        // redraw.
        mTextOff = text;
        preDraw();
        invalidate();
    }

    public String getTextOn() {
        return mTextOn;
    }

    public void setTextOn(String text) {
        mTextOn = text;
        preDraw();
        invalidate();
    }
}
