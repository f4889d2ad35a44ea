/*
 * Connects the promotion list row's holder to its three views. The constructor finds the container
 * layout, the horizontal list and the header text by id and stores them on the holder. Unbind
 * drops the target and then nulls each view field, throwing if it runs a second time.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class MarketSalePromotionListModel$ViewHolder_ViewBinding implements Unbinder {
    private MarketSalePromotionListModel.ViewHolder target;

    @UiThread
    public MarketSalePromotionListModel$ViewHolder_ViewBinding(MarketSalePromotionListModel.ViewHolder target,
            View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when the layout lacks that id or
        // the view found is of another type.
        target.layoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.layoutRecyclerView,
                "field 'layoutRecyclerView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader,
                "field 'textViewHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        MarketSalePromotionListModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutRecyclerView = null;
        target.recyclerView = null;
        target.textViewHeader = null;
    }
}
