/*
 * Connects the filter checkbox row holder to its inflated layout. The constructor looks up the row
 * container, the name label and the checkbox by id in the source view and assigns them to the
 * holder. Each lookup fails if the view is missing or of the wrong type, and unbind nulls all
 * three.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class SearchFilterCheckBoxItemModel$ViewHolder_ViewBinding implements Unbinder {
    private SearchFilterCheckBoxItemModel.ViewHolder target;

    @UiThread
    public SearchFilterCheckBoxItemModel$ViewHolder_ViewBinding(SearchFilterCheckBoxItemModel.ViewHolder target,
            View source) {
        this.target = target;
        target.layoutCheckBoxItem = Utils.findRequiredViewAsType(source, R.id.layoutCheckBoxItem,
                "field 'layoutCheckBoxItem'", LinearLayout.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName,
                "field 'textViewName'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'",
                AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        SearchFilterCheckBoxItemModel.ViewHolder target = this.target;
        // A cleared target marks the binding as spent, so calling unbind twice throws instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.layoutCheckBoxItem = null;
        target.textViewName = null;
        target.checkbox = null;
    }
}
