/*
 * Feeds a ViewPager with recommendation covers laid out as an endless carousel. Once any item
 * exists, getCount reports 9999 pages. instantiateItem maps each page to an item by page modulo
 * LIMIT, so pages repeat every LIMIT positions and only the first LIMIT items are ever shown. Each
 * page is an ImageView tagged with its item index, and onClick reads that tag back and hands the
 * matching model to the registered listener. getStartPosition picks a page near the middle of the
 * range that lands on item 0, which leaves room to swipe both ways.
 */
package com.dranotra.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranotra.R;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class RecommendCircularPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Length of one carousel cycle: pages repeat every LIMIT positions, and item indexes are taken
     * modulo this value.
     */
    public final static int LIMIT = 4;

    /**
     * Listener of user interactions to recommend
     */
    public interface OnClickRecommendImageListener {
        /**
         * Fire event when user click on recommend pager
         * @param view
         * @param recommend
         * @param position
         */
        void onClickRecommendImage(View view, RecommendModel recommend, int position);
    }

    private OnClickRecommendImageListener mViewRecommendListener;
    private LayoutInflater mLayoutInflater;

    private List<RecommendModel> mRecommends;

    public RecommendCircularPagerAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRecommends = new ArrayList<>();
    }

    public void addItems(List<Recommend> recommends) {
        List<RecommendModel> models = Lists.transform(recommends, new RecommendModel.TransformModelFn());
        // Appends after converting. notifyDataSetChanged makes the pager re-read getCount, which
        // jumps from 1 to 9999 on the first non-empty add.
        mRecommends.addAll(models);
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Does not notify, so the pager keeps its old page count until a later
        // notifyDataSetChanged.
        mRecommends.clear();
    }

    public List<RecommendModel> getItems() {
        // Returns the backing list itself, so changes made through it reach the adapter directly.
        return mRecommends;
    }

    public RecommendModel getItem(int position) {
        // Out-of-range positions yield null, including wrapped indexes past the end of a short
        // list.
        if (position < 0 || position >= mRecommends.size()) {
            return null;
        }
        RecommendModel model = mRecommends.get(position);
        if (model != null) {
            return model;
        } else {
            return null;
        }
    }

    public int getItemCount() {
        return mRecommends.size();
    }

    public int getStartPosition() {
        // Example with items present: 9999 / 4 = 2499 cycles, 2499 / 2 = 1249, and 4 * 1249 =
        // 4996. Since 4996 % 4 = 0, the pager opens on item 0 near the middle. With no items the
        // count is 1 and the result is 0.
        int pageCount = getCount();
        int cycleCount = pageCount / LIMIT;
        int middleCycle = cycleCount / 2;
        return LIMIT * middleCycle;
    }

    @Override
    public int getCount() {
        // With no items, a single placeholder page is shown.
        return getItemCount() > 0 ? 9999 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView recommendView = (ImageView) mLayoutInflater.inflate(R.layout.fragment_browse_slider_item, container, false);
        if (getItemCount() > 0) {
            // Example: page 4997 becomes item 1. With fewer than LIMIT items the wrapped index can
            // exceed the list, getItem returns null, and the page stays a bare image with no click
            // listener.
            position = position % LIMIT;
            RecommendModel recommend = getItem(position);
            if (recommend != null) {
                String imageURI = recommend.getCover();
                recommendView.setOnClickListener(this);
                // Stores the wrapped item index rather than the page number, so onClick can pass
                // it straight to getItem.
                recommendView.setTag(R.id.tag_position_key, position);
                if (!TextUtils.isEmpty(imageURI)) {
                    ImageViewExtensionsKt.loadImageCrop(recommendView, imageURI);
                }
            }
        }
        // Added on every path, so even the empty placeholder page is attached to the pager.
        container.addView(recommendView);

        return recommendView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        // Only views that got a model have this listener, and they always carry the tag set in
        // instantiateItem.
        final int position = (int) view.getTag(R.id.tag_position_key);
        if (mViewRecommendListener != null && position >= 0) {
            mViewRecommendListener.onClickRecommendImage(view, getItem(position), position);
        }
    }

    /**
     * Set event for recommend pager
     * @param listener
     */
    public void setOnClickRecommendImage(OnClickRecommendImageListener listener) {
        mViewRecommendListener = listener;
    }
}
