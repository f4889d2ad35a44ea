/*
 * Fills the six view fields of ShopStoryFragment from its layout and clears them again in unbind.
 * The title, detail, image layout and pager are cast to their field types. The two indicators are
 * stored as plain View, because the fragment only changes their visibility. Each lookup uses a
 * required view.
 */
package com.dranotra.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class ShopStoryFragment_ViewBinding implements Unbinder {
    private ShopStoryFragment target;

    @UiThread
    public ShopStoryFragment_ViewBinding(ShopStoryFragment target, View source) {
        this.target = target;

        target.mShopBrandTitle = Utils.findRequiredViewAsType(source, R.id.shop_brand_title, "field 'mShopBrandTitle'", TextView.class);
        target.mShopStoryDetail = Utils.findRequiredViewAsType(source, R.id.shop_story_detail, "field 'mShopStoryDetail'", TextView.class);
        target.mShopStoryImageLayout = Utils.findRequiredViewAsType(source, R.id.shop_story_image_layout, "field 'mShopStoryImageLayout'", RelativeLayout.class);
        target.mShopStoryImage = Utils.findRequiredViewAsType(source, R.id.shop_story_image, "field 'mShopStoryImage'", ViewPager.class);
        target.mShopStoryIndicatorNext = Utils.findRequiredView(source, R.id.shop_story_indicator_next, "field 'mShopStoryIndicatorNext'");
        target.mShopStoryIndicatorPrev = Utils.findRequiredView(source, R.id.shop_story_indicator_prev, "field 'mShopStoryIndicatorPrev'");
    }

    /**
     * Works only once: target is cleared before the fields, and a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopStoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All six fields are set to null so the fragment keeps no references to the destroyed
        // layout.
        target.mShopBrandTitle = null;
        target.mShopStoryDetail = null;
        target.mShopStoryImageLayout = null;
        target.mShopStoryImage = null;
        target.mShopStoryIndicatorNext = null;
        target.mShopStoryIndicatorPrev = null;
    }
}
