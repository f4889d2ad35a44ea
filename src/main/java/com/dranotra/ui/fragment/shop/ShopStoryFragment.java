/*
 * Shows a shop's brand story read-only, with a headline, a detail text and a pager of brand images
 * with previous and next indicators. The shop comes from the arguments, or from saved state after
 * recreation. An empty headline or detail falls back to placeholder strings. The fragment listens
 * to page changes so it can show or hide the indicators, and it removes itself as listener in
 * onDestroyView.
 */
package com.dranotra.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranotra.R;
import com.dranotra.adapter.ShopBrandImagePagerAdapter;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;

public class ShopStoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.shop_brand_title) TextView mShopBrandTitle;
    @BindView(R.id.shop_story_detail) TextView mShopStoryDetail;
    @BindView(R.id.shop_story_image_layout) RelativeLayout mShopStoryImageLayout;
    @BindView(R.id.shop_story_image) ViewPager mShopStoryImage;
    @BindView(R.id.shop_story_indicator_next) View mShopStoryIndicatorNext;
    @BindView(R.id.shop_story_indicator_prev) View mShopStoryIndicatorPrev;

    private ShopModel mShop;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_story, container, false);
        ButterKnife.bind(this, view);

        setTitle(R.string.shop_brand_story);

        init(savedInstanceState);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The listener added in displayShopStory is removed here, so the pager does not call back
        // into a fragment whose view is gone.
        mShopStoryImage.removeOnPageChangeListener(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.dranotra.ui.model.ShopModel", mShop);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mShop = getNonEmptyArguments().getParcelable("com.dranotra.ui.model.ShopModel");
        } else {
            mShop = savedInstanceState.getParcelable("com.dranotra.ui.model.ShopModel");
        }

        displayShopStory(mShop);
    }

    private void displayShopStory(ShopModel shop) {
        // An empty headline falls back to the section title string, and an empty detail falls back
        // to a placeholder text.
        if (shop.isBrandStoryHeadlineEmpty()) {
            mShopBrandTitle.setText(getString(R.string.shop_brand_story));
        } else {
            mShopBrandTitle.setText(shop.getHeadline());
        }

        if (shop.isBrandStoryDetailEmpty()) {
            mShopStoryDetail.setText(getString(R.string.shop_placeholder_story_other));
        } else {
            mShopStoryDetail.setText(shop.getBrandStory());
        }

        // A null or empty image list hides the whole image area and both indicators.
        if (shop.getBrandImages() != null && shop.getBrandImages().size() > 0) {
            mShopStoryImageLayout.setVisibility(View.VISIBLE);
            // Starting on page 0, prev is always hidden. Next is shown only when there is more
            // than one image: 1 image hides it, 3 images show it.
            mShopStoryIndicatorNext.setVisibility(shop.getBrandImages().size() <= 1 ? View.GONE : View.VISIBLE);
            mShopStoryIndicatorPrev.setVisibility(View.GONE);

            ShopBrandImagePagerAdapter adapter = new ShopBrandImagePagerAdapter(getContext(), shop.getBrandImages());
            mShopStoryImage.setAdapter(adapter);
            mShopStoryImage.addOnPageChangeListener(this);
        } else {
            mShopStoryImageLayout.setVisibility(View.GONE);
            mShopStoryIndicatorNext.setVisibility(View.GONE);
            mShopStoryIndicatorPrev.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the listener interface but not used; only page selection changes the indicators.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    /**
     * Example with 3 pages: at position 0 prev is hidden and next is shown, at 1 both are shown,
     * and at 2 prev is shown and next is hidden.
     */
    @Override public void onPageSelected(int position) {
        if (position == 0) {
            mShopStoryIndicatorPrev.setVisibility(View.GONE);
        } else {
            mShopStoryIndicatorPrev.setVisibility(View.VISIBLE);
        }

        if (position == (mShopStoryImage.getAdapter().getCount() - 1)) {
            mShopStoryIndicatorNext.setVisibility(View.GONE);
        } else {
            mShopStoryIndicatorNext.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onPageScrollStateChanged(int state) { }
}
