/*
 * Looks up the three views of an OrderCustomerChatModel.ViewHolder in its inflated view and later
 * clears them again. The constructor stores the holder and assigns each found view to the matching
 * field. unbind() nulls the stored holder and the fields, so each binding can be released only
 * once.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

// Written in Java so that unbind() can clear the holder's lateinit view fields.
public final class OrderCustomerChatModel$ViewHolder_ViewBinding implements Unbinder {
    private OrderCustomerChatModel.ViewHolder target;

    @UiThread
    public OrderCustomerChatModel$ViewHolder_ViewBinding(OrderCustomerChatModel.ViewHolder target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.layoutCustomerChat = Utils.findRequiredViewAsType(view, R.id.layoutCustomerChat, "field 'layoutCustomerChat'", LinearLayout.class);
        target.textviewChat = Utils.findRequiredViewAsType(view, R.id.textviewChat, "field 'textviewChat'", TextView.class);
        target.textViewCustomerName = Utils.findRequiredViewAsType(view, R.id.textViewCustomerName, "field 'textViewCustomerName'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderCustomerChatModel.ViewHolder target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.layoutCustomerChat = null;
        target.textviewChat = null;
        target.textViewCustomerName = null;
    }
}
