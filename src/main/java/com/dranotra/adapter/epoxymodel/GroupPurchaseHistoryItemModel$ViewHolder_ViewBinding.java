/*
 * Binds the row's views into the holder's fields by id when constructed from the inflated row, and
 * clears the same fields on unbind so the holder no longer references them. The constructor and
 * unbind work as a pair, and unbind can succeed only once per binding because it drops the stored
 * target.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.TransactionPriceView;

public final class GroupPurchaseHistoryItemModel$ViewHolder_ViewBinding implements Unbinder {
    private GroupPurchaseHistoryItemModel.ViewHolder target;

    @UiThread
    public GroupPurchaseHistoryItemModel$ViewHolder_ViewBinding(GroupPurchaseHistoryItemModel.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type, and
        // the message string names the field.
        target.recyclerViewPurchaseHistoryItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewPurchaseHistoryItem, "field 'recyclerViewPurchaseHistoryItem'", RecyclerView.class);
        target.layoutTransactionPriceView = Utils.findRequiredViewAsType(source, R.id.layoutTransactionPriceView, "field 'layoutTransactionPriceView'", TransactionPriceView.class);
        target.textViewOrderNumber = Utils.findRequiredViewAsType(source, R.id.textViewOrderNumber, "field 'textViewOrderNumber'", TextView.class);
        target.textViewDateUpdated = Utils.findRequiredViewAsType(source, R.id.textViewDateUpdated, "field 'textViewDateUpdated'", TextView.class);
        target.buttonUploadReceipt = Utils.findRequiredViewAsType(source, R.id.buttonUploadReceipt, "field 'buttonUploadReceipt'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        GroupPurchaseHistoryItemModel.ViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw at once instead of
        // touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewPurchaseHistoryItem = null;
        target.layoutTransactionPriceView = null;
        target.textViewOrderNumber = null;
        target.textViewDateUpdated = null;
        target.buttonUploadReceipt = null;
    }
}
