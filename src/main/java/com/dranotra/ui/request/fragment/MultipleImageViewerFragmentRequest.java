/*
 * Opens MultipleImageViewerFragment with an image list wrapped by Parcels.wrap and a starting
 * position.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.common.MultipleImageViewerFragment;
import com.dranotra.ui.model.ImageModel;
import com.dranotra.ui.request.Request;

import java.util.List;

import org.parceler.Parcels;

public class MultipleImageViewerFragmentRequest extends Request {
    public MultipleImageViewerFragmentRequest(List<ImageModel> imageLists) {
        // The position defaults to 0, the first image in the list.
        this(imageLists, 0);
    }

    public MultipleImageViewerFragmentRequest(List<ImageModel> imageLists, int position) {
        super(MultipleImageViewerFragment.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("image_model_list", Parcels.wrap(imageLists));
        // The position is stored as given and is not checked against the list size.
        bundle.putInt("image_model_position", position);
        setExtras(bundle);
    }
}
