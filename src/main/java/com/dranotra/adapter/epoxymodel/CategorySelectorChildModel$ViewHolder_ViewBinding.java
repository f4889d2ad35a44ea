/*
 * Connects a CategorySelectorChildModel.ViewHolder to its row layout. The constructor finds the
 * text view and the separator by id under the given root view and stores them in the holder's
 * fields, and unbind sets both fields back to null. Each instance can unbind only once.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class CategorySelectorChildModel$ViewHolder_ViewBinding implements Unbinder {
    private CategorySelectorChildModel.ViewHolder target;

    @UiThread
    public CategorySelectorChildModel$ViewHolder_ViewBinding(CategorySelectorChildModel.ViewHolder target, View view) {
        this.target = target;
        target.textViewChildCategory = Utils.findRequiredViewAsType(view, R.id.textViewChildCategory, "field 'textViewChildCategory'", TextView.class);
        target.parentSeparator = Utils.findRequiredView(view, R.id.parentSeparator, "field 'parentSeparator'");
    }

    @Override
    public void unbind() {
        CategorySelectorChildModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means a second unbind fails the null check above and
        // throws.
        this.target = null;

        target.textViewChildCategory = null;
        target.parentSeparator = null;
    }
}
