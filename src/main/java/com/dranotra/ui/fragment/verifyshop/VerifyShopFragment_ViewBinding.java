/*
 * Wires VerifyShopFragment's fields and click handlers to its inflated layout, and undoes that on
 * unbind. The constructor looks up each required view by id and casts it to the field's type; a
 * missing or mistyped view fails with the quoted field description. The image switcher and the
 * submit button also get debouncing click listeners that call onShopImageClick and onSubmitClick.
 */
package com.dranotra.ui.fragment.verifyshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;

public class VerifyShopFragment_ViewBinding implements Unbinder {
    private VerifyShopFragment target;

    /**
     * These two views are held only so unbind can remove their click listeners.
     */
    private View view2131297601;
    private View view2131297605;

    @UiThread
    public VerifyShopFragment_ViewBinding(final VerifyShopFragment target, View source) {
        this.target = target;

        target.mBannerTextView = Utils.findRequiredViewAsType(source, R.id.verify_shop_banner, "field 'mBannerTextView'", TextView.class);
        target.mShopUrlView = Utils.findRequiredViewAsType(source, R.id.verify_shop_name_url, "field 'mShopUrlView'", TextView.class);
        target.mShopNameView = Utils.findRequiredViewAsType(source, R.id.verify_shop_name, "field 'mShopNameView'", EditText.class);
        target.mShopTelView = Utils.findRequiredViewAsType(source, R.id.verify_shop_tel, "field 'mShopTelView'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.verify_shop_image_layout, "field 'mShopImageLayout' and method 'onShopImageClick'");
        target.mShopImageLayout = Utils.castView(view, R.id.verify_shop_image_layout, "field 'mShopImageLayout'", ViewSwitcher.class);
        view2131297601 = view;
        // A debouncing listener drops repeat clicks arriving in quick succession, so a double tap
        // does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopImageClick();
            }
        });
        target.mShopImageView = Utils.findRequiredViewAsType(source, R.id.verify_shop_image, "field 'mShopImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.verify_submit_button, "field 'mShopVerifyButton' and method 'onSubmitClick'");
        target.mShopVerifyButton = Utils.castView(view, R.id.verify_submit_button, "field 'mShopVerifyButton'", Button.class);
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
        VerifyShopFragment target = this.target;
        // A second call finds target null and throws, so the bindings are cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the fragment holding no views once they are unbound.
        target.mBannerTextView = null;
        target.mShopUrlView = null;
        target.mShopNameView = null;
        target.mShopTelView = null;
        target.mShopImageLayout = null;
        target.mShopImageView = null;
        target.mShopVerifyButton = null;

        view2131297601.setOnClickListener(null);
        view2131297601 = null;
        view2131297605.setOnClickListener(null);
        view2131297605 = null;
    }
}
