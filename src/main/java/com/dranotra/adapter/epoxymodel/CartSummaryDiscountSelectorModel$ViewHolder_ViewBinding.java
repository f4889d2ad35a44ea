/*
 * Finds the campaign code view and the point toggle view by id in an inflated discount selector
 * row and stores them in the holder. Unbind clears both fields and the stored target once; a
 * second call throws IllegalStateException.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.PointToggleView;
import com.dranotra.ui.widget.UseCampaignCodeView;

public final class CartSummaryDiscountSelectorModel$ViewHolder_ViewBinding implements Unbinder {
    private CartSummaryDiscountSelectorModel.ViewHolder target;

    @UiThread
    public CartSummaryDiscountSelectorModel$ViewHolder_ViewBinding(CartSummaryDiscountSelectorModel.ViewHolder target,
            View view) {
        this.target = target;

        // findRequiredViewAsType also checks the found view's class, so a layout using another
        // widget for this id fails when the row is bound.
        target.useCampaignCodeView = Utils.findRequiredViewAsType(view, R.id.useCampaignCodeView, "field 'useCampaignCodeView'", UseCampaignCodeView.class);
        target.pointToggleView = Utils.findRequiredViewAsType(view, R.id.pointToggleView, "field 'pointToggleView'", PointToggleView.class);
    }

    @Override
    public void unbind() {
        CartSummaryDiscountSelectorModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.useCampaignCodeView = null;
        target.pointToggleView = null;
    }
}
