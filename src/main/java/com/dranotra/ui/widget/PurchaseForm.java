/*
 * A horizontal label-and-value row whose inner layout is chosen from XML attributes: a normal text
 * layout, a small text layout or an editable layout. initialize reads the formLabel, formValue,
 * formSize and formMode attributes, inflates the matching layout, finds its form_label and
 * form_value views and applies the texts. The strings last passed to the setters are kept in
 * fields and saved and restored through SavedState.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.R;

public class PurchaseForm extends LinearLayout {

  public static final int SIZE_NORMAL = 0x00;
  public static final int SIZE_SMALL = 0x01;

  public static final int TEXTVIEW  = 0x00;
  public static final int EDITTEXT  = 0x01;

  private int    mMode;
  private String mLabelText;
  private String mValueText;

  private TextView mLabelView;
  private TextView mValueView;

  public PurchaseForm(Context context) {
    super(context);
    initialize(context, null);
  }

  public PurchaseForm(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs);
  }

  public PurchaseForm(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize(context, attrs);
  }

  private void initialize(Context context, AttributeSet attrs) {
    // attrs is null when the one-argument constructor is used; the defaults then apply,
    // SIZE_NORMAL and TEXTVIEW mode, and both strings come back null.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PurchaseForm);

    String labelText = a.getString(R.styleable.PurchaseForm_formLabel);
    String valueText = a.getString(R.styleable.PurchaseForm_formValue);
    int size = a.getInt(R.styleable.PurchaseForm_formSize, SIZE_NORMAL);
    mMode = a.getInt(R.styleable.PurchaseForm_formMode, TEXTVIEW);

    // The values are copied into locals first because the TypedArray must not be used after
    // recycle.
    a.recycle();

    // Size matters only in TEXTVIEW mode; any other mode value inflates the editable layout.
    if (mMode == TEXTVIEW) {
      if (size == SIZE_NORMAL) {
          inflate(context, R.layout.view_purchase_form_textview, this);
      } else {
          inflate(context, R.layout.view_purchase_form_textview_small, this);
      }
    } else {
      inflate(context, R.layout.view_purchase_form_edittext, this);
    }

    // The layout inflated above must contain views with the ids form_label and form_value, because
    // the setters write to them.
    mLabelView = (TextView) findViewById(R.id.form_label);
    mValueView = (TextView) findViewById(R.id.form_value);

    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);

    setLabelText(labelText);
    setValueText(valueText);
  }

  public void setLabelText(String labelText) {
    mLabelText = labelText;
    mLabelView.setText(labelText);
  }

  public void setValueText(String valueText) {
    mValueText = valueText;
    mValueView.setText(valueText);
  }

  public View getView() {
    return mValueView;
  }

  /**
   * Reads the live text of the value view, which in edit mode can differ from the string last
   * passed to setValueText.
   */
  public String getValue() {
    return mValueView.getText().toString();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    final SavedState state = new SavedState(superState);
    state.mode  = mMode;
    state.label = mLabelText;
    // Stores the last string passed to setValueText, not the current contents of the value view.
    state.value = mValueText;
    return state;
  }

  @Override
  public void onRestoreInstanceState(final Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    final SavedState stateSaved = (SavedState) state;
    super.onRestoreInstanceState(stateSaved.getSuperState());
    // Restores the mode without inflating the layout again, so the mode only affects what a later
    // save writes.
    mMode = stateSaved.mode;
    setLabelText(stateSaved.label);
    setValueText(stateSaved.value);
  }

  private static class SavedState extends BaseSavedState {
    public String label;
    public String value;
    public int    mode;

    /**
     * Lets the system rebuild a SavedState from a parcel through the private parcel constructor.
     */
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

      @Override
      public SavedState createFromParcel(final Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(final int size) {
        return new SavedState[size];
      }
    };

    /**
     * Reads fields in the order writeToParcel writes them: mode, then label, then value. Changing
     * one order without the other corrupts the restored state.
     */
    private SavedState(final Parcel in) {
      super(in);
      mode  = in.readInt();
      label = in.readString();
      value = in.readString();
    }

    public SavedState(final Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(mode);
      dest.writeString(label);
      dest.writeString(value);
    }
  }
}
