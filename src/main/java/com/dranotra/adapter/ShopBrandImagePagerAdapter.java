/*
 * Feeds a ViewPager with one page per brand image from the list given at construction. Each page
 * is an ImageView tagged with its page index. It shows a loading drawable until the image at the
 * file's path is loaded over it. onClick reads that index back and passes the image and the index
 * to the registered listener.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.FileTemp;

import java.util.List;

public class ShopBrandImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Listener of user interactions to brand images
     */
    public interface OnClickBrandImageListener {
        /**
         * Fire event when user click on branding pager
         *
         * @param view
         * @param brandImage
         * @param position
         */
        void onClickBrandImage(View view, FileTemp brandImage, int position);
    }

    private OnClickBrandImageListener mListener;
    private LayoutInflater mLayoutInflater;

    /**
     * Held as passed, not copied. getCount reads its size on each call, so it must be non-null.
     */
    private List<FileTemp> mBrandImages;

    public ShopBrandImagePagerAdapter(Context context, List<FileTemp> brandImages) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBrandImages = brandImages;
    }

    public FileTemp getItem(int position) {
        // Out-of-range positions yield null.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mBrandImages.get(position);
    }

    @Override
    public int getCount() {
        return mBrandImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView brandImageView = (ImageView) mLayoutInflater.inflate(R.layout.fragment_browse_slider_item, container, false);
        if (getCount() > 0) {
            FileTemp brand = getItem(position);
            brandImageView.setOnClickListener(this);
            // No wrapping here: the tag is the page index itself, which is also the list index.
            brandImageView.setTag(R.id.tag_position_key, position);
            // Placeholder shown until loadImageCrop replaces it.
            brandImageView.setImageResource(R.drawable.loading_recommend);
            if (brand != null) {
                ImageViewExtensionsKt.loadImageCrop(brandImageView, brand.getPath());
            }
        }
        container.addView(brandImageView);

        return brandImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view returned by instantiateItem, which is also the key object checked in
        // isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        final int position = (int) view.getTag(R.id.tag_position_key);
        // The tag is always set, since instantiateItem attaches this listener only together with
        // the tag.
        if (mListener != null && position >= 0) {
            mListener.onClickBrandImage(view, getItem(position), position);
        }
    }

    /**
     * Set event for brand image pager
     *
     * @param listener
     */
    public void setOnClickRecommendImage(ShopBrandImagePagerAdapter.OnClickBrandImageListener listener) {
        mListener = listener;
    }

}
