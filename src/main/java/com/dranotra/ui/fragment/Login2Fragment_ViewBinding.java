/*
 * Connects Login2Fragment's ViewSwitcher field and its three click methods to views in the
 * inflated layout, and undoes all of it in unbind. The constructor looks up each view with
 * Utils.findRequiredView, which fails at once if a view is missing or of the wrong type. Clicks
 * pass through DebouncingOnClickListener, which drops rapid repeat clicks. Each clickable view is
 * kept in a field so unbind can remove its listener. A second call to unbind throws.
 */
package com.dranotra.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class Login2Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null is how a second unbind is detected.
     */
    private Login2Fragment target;

    /**
     * Each of these fields holds one clickable view so that unbind can remove its listener.
     */
    private View view2131296876;
    private View view2131296875;
    private View view2131296880;

    @UiThread
    public Login2Fragment_ViewBinding(final Login2Fragment target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the exception if the view is missing or is not a
        // ViewSwitcher.
        target.mLoginWithFacebookButton = Utils.findRequiredViewAsType(source, R.id.login_facebook_layout, "field 'mLoginWithFacebookButton'", ViewSwitcher.class);
        view = Utils.findRequiredView(source, R.id.login_facebook_button, "method 'onClickSignUpWithFacebook'");
        view2131296876 = view;
        // Each handler passes the clicked view on to the matching fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSignUpWithFacebook(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_email_button, "method 'onClickSignUpWithEmail'");
        view2131296875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSignUpWithEmail(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_signin_button, "method 'onClickSignIn'");
        view2131296880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSignIn(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Login2Fragment target = this.target;
        // Calling unbind twice fails with this exception rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing this field is what lets Login2Fragment's null check in showFacebookLoginButton
        // detect a destroyed view.
        target.mLoginWithFacebookButton = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // handlers.
        view2131296876.setOnClickListener(null);
        view2131296876 = null;
        view2131296875.setOnClickListener(null);
        view2131296875 = null;
        view2131296880.setOnClickListener(null);
        view2131296880 = null;
    }
}
