/*
 * Binds the target holder's recyclerView field to the view with id recyclerview and clears it
 * again. The constructor looks the view up and casts it to RecyclerView, failing if it is absent
 * or of another type. Unbind nulls the field and the target, so a repeated unbind throws.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class MarketCategorySubListModel$ViewHolder_ViewBinding implements Unbinder {
    private MarketCategorySubListModel.ViewHolder target;

    @UiThread
    public MarketCategorySubListModel$ViewHolder_ViewBinding(MarketCategorySubListModel.ViewHolder target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MarketCategorySubListModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
