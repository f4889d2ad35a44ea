/*
 * Text view that shows a verification state as a leading icon, a text colour and a label. The
 * starting state and whether the verified icon is the big one come from XML attributes, defaulting
 * to unverified and small. setState maps the state to resources and applies them. Both values are
 * saved in a SavedState parcel and applied again on restore.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranotra.R;

public class VerifyTextView extends TextView {

    /**
     * State codes accepted by setState and the verifyState attribute. Any other value is shown
     * like UNVERIFIED, while mState keeps the value that was given.
     */
    public static final int VERIFIED = 0;

    public static final int UNVERIFIED = 1;

    public static final int REJECTED = 2;

    public static final int PENDING = 3;

    private static final boolean DEFAULT_IS_ICON_BIG = false;

    private int mState;

    /**
     * Only the VERIFIED icon depends on this flag; every other state uses the same icon either
     * way.
     */
    private boolean mIsIconBig;

    /**
     * Both constructors take an AttributeSet, and there is no constructor that takes only a
     * Context.
     */
    public VerifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int padding = context.getResources().getDimensionPixelSize(R.dimen.drawable_padding_medium);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyText);
        mState = typedArray.getInt(R.styleable.VerifyText_verifyState, UNVERIFIED);
        mIsIconBig = typedArray.getBoolean(R.styleable.VerifyText_iconBig, DEFAULT_IS_ICON_BIG);
        // The array is recycled only after both values are read, because it cannot be read once
        // recycled.
        typedArray.recycle();

        setCompoundDrawablePadding(padding);

        // This applies the state from XML, so icon, colour and text are shown as soon as the view
        // is built.
        setState(mState);
    }

    public void setState(int state) {
        mState = state;

        int icon;
        int text;
        int color;
        switch (state) {
            case VERIFIED:
                icon = mIsIconBig ? R.drawable.icon_verify_shop_big : R.drawable.icon_verify_shop_complete;
                color = R.color.verified;
                text = R.string.verified;
                break;
            case REJECTED:
                icon = R.drawable.icon_verify_shop_unverify;
                color = R.color.rejected;
                text = R.string.rejected;
                break;
            case PENDING:
                icon = R.drawable.icon_verify_shop_unverify;
                color = R.color.unverified;
                text = R.string.pending_unverified;
                break;
            case UNVERIFIED:
            default:
                icon = R.drawable.icon_verify_shop_unverify;
                color = R.color.unverified;
                text = R.string.unverified;
                break;
        }

        // The icon goes on the left only, at its intrinsic size, with the padding from init
        // between it and the text.
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        setTextColor(getResources().getColor(color));
        setText(text);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState savedState = new SavedState(superState);
        savedState.state = mState;
        savedState.isIconBig = mIsIconBig;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // This expects the SavedState built by onSaveInstanceState, and any other Parcelable makes
        // the cast throw.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // The fields are restored, then setState reapplies icon, colour and text.
        mState = savedState.state;
        mIsIconBig = savedState.isIconBig;
        setState(mState);
    }

    static class SavedState extends BaseSavedState {
        private int state;

        private boolean isIconBig;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.state = in.readInt();
            // The boolean is carried as an int, with 1 meaning true. Fields are read in the same
            // order writeToParcel writes them, state first.
            this.isIconBig = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
            out.writeInt(this.isIconBig ? 1 : 0);
        }

        /**
         * The creator rebuilds a SavedState from a parcel through the private Parcel constructor,
         * as the Parcelable contract requires.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
