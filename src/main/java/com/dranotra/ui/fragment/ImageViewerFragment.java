/*
 * Shows one full-size image in a TouchImageView, taken from either a URL or a drawable resource ID
 * read from the fragment arguments in onCreate, and logs an analytics event each time the fragment
 * is created.
 */
package com.dranotra.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.widget.TouchImageView;

public class ImageViewerFragment extends BaseFragment {

    /**
     * Argument keys for the image source; when both are set, the URL takes precedence.
     */
    public static final String REQUEST_PARAM_IMAGE_URL   = "image_url";
    public static final String REQUEST_PARAM_IMAGE_RESID = "image_resId";

    private String mImageUrl;
    private int    mImageResId;

    private TouchImageView mImageView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageUrl = getNonEmptyArguments().getString(REQUEST_PARAM_IMAGE_URL);
        // Bundle.getInt yields 0 when the key is absent, so a URL-only request leaves mImageResId
        // at 0.
        mImageResId = getNonEmptyArguments().getInt(REQUEST_PARAM_IMAGE_RESID);

        SSAnalytics.getInstance(getContext()).itemDetailShowFullSizeImage();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        mImageView = (TouchImageView) rootView.findViewById(R.id.image_view);
        // TextUtils.isEmpty is true for null and "", so a missing or blank URL falls back to the
        // resource ID.
        if (!TextUtils.isEmpty(mImageUrl)) {
            ImageViewExtensionsKt.loadImage(mImageView, mImageUrl);
        } else {
            ImageViewExtensionsKt.loadImage(mImageView, mImageResId);
        }

        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // The same view is passed to clear that onCreateView loaded; onCreateView assigns
        // mImageView again if the view is recreated.
        ImageViewExtensionsKt.clear(mImageView);
    }
}
