/*
 * Opens MainCategoryFragment in the holder without an action bar. It passes a category and its
 * recommendation list, each wrapped with Parcels.wrap under keys that start with a colon.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.category.MainCategoryFragment;
import com.dranotra.ui.model.CategoryModel;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.request.Request;

import java.util.List;

import org.parceler.Parcels;

public class MainCategoryFragmentRequest extends Request {
    public MainCategoryFragmentRequest(CategoryModel category, List<RecommendModel> recommendList) {
        super(MainCategoryFragment.class);
        setNoActionbar(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable(":category", Parcels.wrap(category));
        // The whole list is wrapped as one Parcelable, not stored as a Parcelable array list.
        bundle.putParcelable(":recommend-list", Parcels.wrap(recommendList));
        setExtras(bundle);
    }
}
