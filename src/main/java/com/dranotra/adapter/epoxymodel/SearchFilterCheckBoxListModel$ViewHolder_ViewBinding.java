/*
 * Connects the filter list holder to its inflated layout. The constructor looks up the header
 * label and the nested RecyclerView by id in the source view and stores them on the holder, and
 * fails if either is missing or of the wrong type.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class SearchFilterCheckBoxListModel$ViewHolder_ViewBinding implements Unbinder {
    private SearchFilterCheckBoxListModel.ViewHolder target;

    @UiThread
    public SearchFilterCheckBoxListModel$ViewHolder_ViewBinding(SearchFilterCheckBoxListModel.ViewHolder target,
            View source) {
        this.target = target;
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader,
                "field 'textViewHeader'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchFilterCheckBoxListModel.ViewHolder target = this.target;
        // Only one unbind is allowed; once the target is cleared, a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textViewHeader = null;
        target.recyclerView = null;
    }
}
