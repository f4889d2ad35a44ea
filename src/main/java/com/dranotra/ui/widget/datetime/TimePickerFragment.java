package com.dranotra.ui.widget.datetime;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Time picker dialog that opens on the time last given to {@link #setDefaultOnCreateDialog} (now if
 * none) and reports the picked time to the time listener.
 */
public class TimePickerFragment extends DialogFragment {

    private Calendar mDefaultTime = Calendar.getInstance();
    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;

    public void setDefaultOnCreateDialog(Calendar time) {
        mDefaultTime = time;
    }

    public void setOnTimeChangedListener(TimePickerDialog.OnTimeSetListener listener) {
        mOnTimeSetListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), mOnTimeSetListener,
                mDefaultTime.get(Calendar.HOUR_OF_DAY),
                mDefaultTime.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getActivity()));
    }
}
