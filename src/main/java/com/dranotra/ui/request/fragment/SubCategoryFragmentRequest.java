/*
 * Builds a request for SubCategoryFragment without an action bar, carrying the chosen category.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.category.SubCategoryFragment;
import com.dranotra.ui.model.CategoryModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class SubCategoryFragmentRequest extends Request {
    public SubCategoryFragmentRequest(CategoryModel category) {
        super(SubCategoryFragment.class);
        setNoActionbar(true);
        Bundle b = new Bundle();
        // Parceler's Parcels.wrap turns the plain model into a Parcelable, so it has to be read
        // back with Parcels.unwrap.
        b.putParcelable(":category", Parcels.wrap(category));
        setExtras(b);
    }
}
