/*
 * Binds the contact footer's cancel-order Button to its holder field at construction and nulls it
 * on unbind. Calling unbind twice throws because the target is already cleared.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

/**
 * ButterKnife view binding for {@link FooterContactCompanyModel.ViewHolder}.
 */
public final class FooterContactCompanyModel$ViewHolder_ViewBinding implements Unbinder {
    private FooterContactCompanyModel.ViewHolder target;

    @UiThread
    public FooterContactCompanyModel$ViewHolder_ViewBinding(FooterContactCompanyModel.ViewHolder target, View view) {
        this.target = target;
        // The view is cast to Button, so the layout must use a Button or a subclass for this id.
        target.buttonCancelOrder = Utils.findRequiredViewAsType(view, R.id.buttonCancelOrder,
            "field 'buttonCancelOrder'", Button.class);
    }

    @Override
    public void unbind() {
        FooterContactCompanyModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonCancelOrder = null;
    }
}
