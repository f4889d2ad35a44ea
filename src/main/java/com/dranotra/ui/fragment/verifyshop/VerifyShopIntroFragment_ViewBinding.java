/*
 * Connects VerifyShopIntroFragment's submit button to onSubmitClick through a debouncing click
 * listener, and removes it on unbind. There are no view fields, so the button is kept in
 * view2131297605 only for that cleanup.
 */
package com.dranotra.ui.fragment.verifyshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class VerifyShopIntroFragment_ViewBinding implements Unbinder {

    private VerifyShopIntroFragment target;

    private View view2131297605;

    @UiThread
    public VerifyShopIntroFragment_ViewBinding(final VerifyShopIntroFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.verify_submit_button, "method 'onSubmitClick'");
        view2131297605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws if called twice, since the first call clears target before the listener is
        // removed.
        VerifyShopIntroFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131297605.setOnClickListener(null);
        view2131297605 = null;
    }
}
