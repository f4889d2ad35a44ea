/*
 * Connects a market filter row's holder to its tab toggle view. The constructor finds the view by
 * id in the inflated source and stores it on the holder. Unbind clears that field and the target.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.TabToggleView;

public final class MarketFilterModel$ViewHolder_ViewBinding implements Unbinder {
    private MarketFilterModel.ViewHolder target;

    @UiThread
    public MarketFilterModel$ViewHolder_ViewBinding(MarketFilterModel.ViewHolder target, View source) {
        this.target = target;

        target.tabToggleViewFilter = Utils.findRequiredViewAsType(source, R.id.tabToggleViewFilter,
                "field 'tabToggleViewFilter'", TabToggleView.class);
    }

    @Override
    public void unbind() {
        MarketFilterModel.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabToggleViewFilter = null;
    }
}
