/*
 * Dialog fragment that implements BaseAlertView by forwarding every toast, snackbar and dialog
 * call to its host BaseActivity. This way its feedback shares the activity's single toast and
 * dialog slots.
 */
package com.dranotra.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

public class BaseDialogFragment extends AppCompatDialogFragment implements BaseAlertView {
    private BaseActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast once here, so the fragment must sit in a BaseActivity, and no alert
        // method may be called before onCreate has run.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void alert(int message) {
        mActivity.alert(message);
    }

    @Override
    public void alert(String message) {
        mActivity.alert(message);
    }

    @Override
    public void snackBar(View parent, int message) {
        mActivity.snackBar(parent, message);
    }

    @Override
    public void snackBar(View parent, String message) {
        mActivity.snackBar(parent, message);
    }

    @Override
    public void showLoading() {
        // The loading dialog replaces the activity's current dialog, not this fragment's own
        // dialog window.
        mActivity.showLoading();
    }

    @Override
    public void dismissDialog() {
        mActivity.dismissDialog();
    }

    @Override
    public void showCompleted(int message) {
        mActivity.showCompleted(message);
    }

    @Override
    public void showCompleted(String message) {
        mActivity.showCompleted(message);
    }

    @Override
    public void showCompleted(int message, DialogInterface.OnClickListener buttonAction) {
        mActivity.showCompleted(message, buttonAction);
    }

    @Override
    public void showCompleted(String message, DialogInterface.OnClickListener buttonAction) {
        mActivity.showCompleted(message, buttonAction);
    }

    @Override
    public void showFailure(int message) {
        // Failure calls with an empty message only clear the activity's current dialog, because
        // BaseActivity.showFailure shows nothing for them.
        mActivity.showFailure(message);
    }

    @Override
    public void showFailure(String message) {
        mActivity.showFailure(message);
    }

    @Override
    public void showFailure(int message, DialogInterface.OnClickListener buttonAction) {
        mActivity.showFailure(message, buttonAction);
    }

    @Override
    public void showFailure(String message, DialogInterface.OnClickListener buttonAction) {
        mActivity.showFailure(message, buttonAction);
    }
}
