/*
 * Opens ImageViewerFragment in the holder without an action bar, using the no-title-bar theme, for
 * either a remote image or a local resource.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.R;
import com.dranotra.ui.fragment.ImageViewerFragment;
import com.dranotra.ui.request.Request;

public class ImageViewerFragmentRequest extends Request{
    /**
     * Only image_url is set here, so image_resId is absent. The resource constructor below does
     * the reverse.
     */
    public ImageViewerFragmentRequest(String url) {
        super(ImageViewerFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("image_url", url);
        setExtras(bundle);
        setNoActionbar(true);
        // This theme is used because the dialog flag stays false. With dialog style on,
        // buildIntent would drop it.
        setThemeResId(R.style.AppTheme_DranoTra_No_TitleBar);
    }

    public ImageViewerFragmentRequest(int resId) {
        super(ImageViewerFragment.class);
        Bundle bundle = new Bundle();
        bundle.putInt("image_resId", resId);
        setExtras(bundle);
        setNoActionbar(true);
        setThemeResId(R.style.AppTheme_DranoTra_No_TitleBar);
    }
}
