package com.dranotra.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranotra.ui.request.Request;
import com.squareup.otto.Bus;

/**
 * Screen contract shared by fragments and sheets, so navigation, titles and results go through
 * these calls.
 * (Java, so that Kotlin callers may read the getters as properties, e.g. view.bus.)
 */
public interface BaseView extends BaseAlertView {
    BaseActivity getBaseActivity();
    Bus getBus();
    Bundle getNonEmptyArguments();
    void addPlugin(Plugin plugin);
    void setTitle(String title);
    void setTitle(int titleResId);
    void setResult(int result);
    void setResult(int result, Intent intent);
    void startStartUpActivity();
    void navigateTo(Request request);
    void navigateTo(Request request, int requestCode);
    void hideKeyboard(View v);
    void hideKeyboard();
    void finishActivity();
    void onBackPressed();
}
