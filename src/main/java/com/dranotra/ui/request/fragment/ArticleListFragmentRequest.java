/*
 * Opens ArticleListFragment in the default holder activity with the default theme and no
 * arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.ArticleListFragment;
import com.dranotra.ui.request.Request;

public class ArticleListFragmentRequest extends Request {

    public ArticleListFragmentRequest() {
        super(ArticleListFragment.class);
    }
}
