/*
 * Opens CategorySelectorFragment in the default holder activity with the default theme and no
 * arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.category.CategorySelectorFragment;
import com.dranotra.ui.request.Request;

public class CategorySelectorFragmentRequest extends Request {

    public CategorySelectorFragmentRequest() {
        super(CategorySelectorFragment.class);
    }
}
