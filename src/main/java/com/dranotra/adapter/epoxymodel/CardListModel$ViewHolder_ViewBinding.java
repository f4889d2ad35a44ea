/*
 * Looks up the card row's four views by id in an inflated row and assigns them to the holder's
 * fields, then clears them on unbind. Unbind drops the target reference before nulling the fields,
 * so calling it twice throws IllegalStateException.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public final class CardListModel$ViewHolder_ViewBinding implements Unbinder {
    private CardListModel.ViewHolder target;

    @UiThread
    public CardListModel$ViewHolder_ViewBinding(CardListModel.ViewHolder target, View view) {
        this.target = target;

        target.layoutCardNumber = Utils.findRequiredView(view, R.id.layoutCardNumber, "field 'layoutCardNumber'");
        target.textViewCardNumber = Utils.findRequiredViewAsType(view, R.id.textViewCardNumber, "field 'textViewCardNumber'", TextView.class);
        // Field names differ from the ids here: viewChecked and viewDelete hold the
        // imageViewChecked and imageViewDelete views, typed only as View.
        target.viewChecked = Utils.findRequiredView(view, R.id.imageViewChecked, "field 'viewChecked'");
        target.viewDelete = Utils.findRequiredView(view, R.id.imageViewDelete, "field 'viewDelete'");
    }

    @Override
    public void unbind() {
        CardListModel.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.layoutCardNumber = null;
        target.textViewCardNumber = null;
        target.viewChecked = null;
        target.viewDelete = null;
    }
}
