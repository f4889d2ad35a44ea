/*
 * Binds the holder's textViewCategoryMain field to the TextView with id textviewCategoryMain and
 * clears it again. The constructor looks the view up and casts it, failing if it is absent or of
 * another type. Unbind nulls both the target and the field, so a second call throws.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class MarketCategoryMainItemModel$ViewHolder_ViewBinding implements Unbinder {
    private MarketCategoryMainItemModel.ViewHolder target;

    @UiThread
    public MarketCategoryMainItemModel$ViewHolder_ViewBinding(MarketCategoryMainItemModel.ViewHolder target, View view) {
        this.target = target;
        target.textViewCategoryMain = Utils.findRequiredViewAsType(view, R.id.textviewCategoryMain, "field 'textViewCategoryMain'", TextView.class);
    }

    @Override
    public void unbind() {
        MarketCategoryMainItemModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewCategoryMain = null;
    }
}
