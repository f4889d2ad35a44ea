package com.dranotra.ui.widget.datetime;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog that opens on the date last given to {@link #setDefaultOnCreateDialog} (today
 * if none) and reports the picked date to the date listener.
 */
public class DatePickerFragment extends DialogFragment {

    private Calendar mDefaultDate = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener mOnDateSetListener;

    public void setDefaultOnCreateDialog(Calendar date) {
        mDefaultDate = date;
    }

    public void setOnDateChangedListener(DatePickerDialog.OnDateSetListener listener) {
        mOnDateSetListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), mOnDateSetListener,
                mDefaultDate.get(Calendar.YEAR),
                mDefaultDate.get(Calendar.MONTH),
                mDefaultDate.get(Calendar.DAY_OF_MONTH));
    }
}
