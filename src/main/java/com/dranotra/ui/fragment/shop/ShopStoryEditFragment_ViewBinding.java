/*
 * Connects ShopStoryEditFragment to its layout by filling its view fields and wiring the save
 * button, and undoes both in unbind. The constructor looks up each view by id as a required view,
 * cast to its field type. The five image views are collected in order from image_1 to image_5,
 * which fixes the slot index the fragment relies on. The save button is held in view2131297320 so
 * that unbind can remove its click listener.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.MultiStateImageView;

public class ShopStoryEditFragment_ViewBinding implements Unbinder {
    private ShopStoryEditFragment target;

    private View view2131297320;

    @UiThread
    public ShopStoryEditFragment_ViewBinding(final ShopStoryEditFragment target, View source) {
        this.target = target;

        View view;
        target.mShopStoryTitle = Utils.findRequiredViewAsType(source, R.id.shop_story_title, "field 'mShopStoryTitle'", EditText.class);
        target.mShopStoryDetail = Utils.findRequiredViewAsType(source, R.id.shop_story_detail, "field 'mShopStoryDetail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.shop_story_save_button, "method 'onClickSaveShopStory'");
        view2131297320 = view;
        // A debouncing listener drops rapid repeat taps, so a double tap does not call
        // onClickSaveShopStory twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClickSaveShopStory(); }
        });
        target.mShopStoryImages = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.shop_story_image_1, "field 'mShopStoryImages'", MultiStateImageView.class),
            Utils.findRequiredViewAsType(source, R.id.shop_story_image_2, "field 'mShopStoryImages'", MultiStateImageView.class),
            Utils.findRequiredViewAsType(source, R.id.shop_story_image_3, "field 'mShopStoryImages'", MultiStateImageView.class),
            Utils.findRequiredViewAsType(source, R.id.shop_story_image_4, "field 'mShopStoryImages'", MultiStateImageView.class),
            Utils.findRequiredViewAsType(source, R.id.shop_story_image_5, "field 'mShopStoryImages'", MultiStateImageView.class));
    }

    /**
     * Works only once: target is cleared first, and a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopStoryEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopStoryTitle = null;
        target.mShopStoryDetail = null;
        target.mShopStoryImages = null;

        // The listener is removed so the button no longer holds a reference to the fragment.
        view2131297320.setOnClickListener(null);
        view2131297320 = null;
    }
}
