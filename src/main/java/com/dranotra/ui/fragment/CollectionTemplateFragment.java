/*
 * Shows one collection template layout whose image views act as numbered slots for chosen images.
 * newInstance packs the template, the image size and the image URLs into arguments. onCreateView
 * reads them back through init, inflates the template's layout and numbers each ImageView in the
 * order ViewUtil.getAllChildren returns it. Each slot then either loads its URL or takes an
 * add-button look. A tap posts SELECT_COLLECTION_IMAGE with the slot number on the bus. The owner
 * can later fill a slot with doLoadImage(int, String) or clear the add-button backgrounds, and
 * both calls need onCreateView to have run first.
 */
package com.dranotra.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranotra.R;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.TemplateModel;
import com.dranotra.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionTemplateFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "com.dranotra.activity.fragment.CollectionTemplateFragment";

    /**
     * The same keys serve the arguments and the saved state, so init reads either bundle the same
     * way.
     */
    private static final String REQUEST_PARAM_TEMPLATE = TAG + ":template";
    private static final String REQUEST_PARAM_SCREEN_WIDTH = TAG + ":screenWidth";
    private static final String REQUEST_PARAM_STUFF_IMAGES = TAG + ":images";

    /**
     * Passed as both width and height to loadImage, so every slot requests a square image of this
     * size.
     */
    private int mScreenWidth;
    private TemplateModel mTemplate;
    private String[] mStuffImages;
    /**
     * List index i is the slot whose position tag is i, which lets doLoadImage(int, String)
     * address the slot that onClick reported.
     */
    private List<ImageView> mImageViews;

    public static CollectionTemplateFragment newInstance( TemplateModel template, int screenWidth, String[] stuffImages) {
        CollectionTemplateFragment fragment = new CollectionTemplateFragment();

        Bundle args = new Bundle();
        args.putParcelable(REQUEST_PARAM_TEMPLATE, template);
        args.putInt(REQUEST_PARAM_SCREEN_WIDTH, screenWidth);
        args.putStringArray(REQUEST_PARAM_STUFF_IMAGES, stuffImages);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(savedInstanceState);

        mImageViews = new ArrayList<>();
        final View view = inflater.inflate(mTemplate.getLayoutResId(),
                container, false);
        // Counts only ImageViews, not all children: with children TextView, ImageView, ImageView,
        // the two images become slots 0 and 1.
        int index = 0;
        for (final View image : ViewUtil.getAllChildren(view)) {
            if (image instanceof ImageView) {
                image.setOnClickListener(this);
                image.setTag(R.id.tag_position_key, index);
                // A slot loads a URL only when the array exists, has an entry at that index and
                // the entry is non-empty. For example, three image views with {"a", ""} load slot
                // 0, while slots 1 and 2 show the add button.
                if (mStuffImages != null && index < mStuffImages.length && !TextUtils.isEmpty(mStuffImages[index])) {
                    doLoadImage((ImageView) image, mStuffImages[index]);
                } else {
                    image.setBackgroundResource(R.drawable.bg_button_add_collection);
                    ((ImageView) image).setImageResource(R.drawable.selector_button_add_collection);
                }
                mImageViews.add(((ImageView) image));
                index++;
            }
        }
        return view;
    }

    /**
     * Recreated fragments read from the saved state and new ones from the arguments. The image
     * size falls back to the collection_image_width dimension when its key is absent. mTemplate
     * must come out non-null, because onCreateView calls getLayoutResId on it.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle args = getNonEmptyArguments();
            mScreenWidth = args.getInt(REQUEST_PARAM_SCREEN_WIDTH,
                    getResources().getDimensionPixelOffset(R.dimen.collection_image_width));
            mStuffImages = args.getStringArray(REQUEST_PARAM_STUFF_IMAGES);
            mTemplate = args.getParcelable(REQUEST_PARAM_TEMPLATE);
        } else {
            mScreenWidth = savedInstanceState.getInt(REQUEST_PARAM_SCREEN_WIDTH,
                    getResources().getDimensionPixelOffset(R.dimen.collection_image_width));
            mStuffImages = savedInstanceState.getStringArray(REQUEST_PARAM_STUFF_IMAGES);
            mTemplate = savedInstanceState.getParcelable(REQUEST_PARAM_TEMPLATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(REQUEST_PARAM_TEMPLATE, mTemplate);
        outState.putInt(REQUEST_PARAM_SCREEN_WIDTH, mScreenWidth);
        outState.putStringArray(REQUEST_PARAM_STUFF_IMAGES, mStuffImages);
    }

    public void clearAddButton() {
        // clear add button
        for (ImageView imageView : mImageViews) {
            // Replaces every slot's background, including slots that already show an image; the
            // add-button image set through setImageResource is left as it is.
            imageView.setBackgroundResource(R.color.dranotra_white);
        }
    }

    public void doLoadImage(int position, String url) {
        // position has to be a valid slot index, from 0 to the number of image views minus 1, or
        // List.get throws IndexOutOfBoundsException.
        doLoadImage(mImageViews.get(position), url);
    }

    private void doLoadImage(ImageView imageView, String url) {
        ImageViewExtensionsKt.loadImage(imageView, url, mScreenWidth, mScreenWidth);
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener received an Integer tag in onCreateView, so the cast
        // unboxes that slot number.
        final int position = (int) v.getTag(R.id.tag_position_key);
        getBus().post(new SsUiEvent(EventUiType.SELECT_COLLECTION_IMAGE, position));
    }
}
