/*
 * Connects a CategorySelectorParentModel.ViewHolder to its row layout. The constructor finds the
 * parent label and the bottom shadow view by id under the root view and assigns them to the
 * holder. unbind sets both back to null and drops the holder, so a second unbind throws.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.LinearLayoutCardView;

public final class CategorySelectorParentModel$ViewHolder_ViewBinding implements Unbinder {
    private CategorySelectorParentModel.ViewHolder target;

    @UiThread
    public CategorySelectorParentModel$ViewHolder_ViewBinding(CategorySelectorParentModel.ViewHolder target, View view) {
        this.target = target;
        target.textViewParentCategory = Utils.findRequiredViewAsType(view, R.id.textViewParentCategory, "field 'textViewParentCategory'", TextView.class);
        // The lookup needs the id to exist and the view to be a LinearLayoutCardView, and the
        // quoted field name is used in the error if either check fails.
        target.parentBottomShadowView = Utils.findRequiredViewAsType(view, R.id.parentBottomShadowView, "field 'parentBottomShadowView'", LinearLayoutCardView.class);
    }

    @Override
    public void unbind() {
        CategorySelectorParentModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textViewParentCategory = null;
        target.parentBottomShadowView = null;
    }
}
