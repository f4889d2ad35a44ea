/*
 * Epoxy holder base whose bindView binds the subclass's ButterKnife-annotated views; overrides
 * must call super.
 */
package com.dranotra.adapter.epoxymodel.base

import android.support.annotation.CallSuper
import android.view.View
import butterknife.ButterKnife
import com.airbnb.epoxy.EpoxyHolder

abstract class BaseEpoxyHolder : EpoxyHolder() {

    @CallSuper
    override fun bindView(itemView: View) {
        ButterKnife.bind(this, itemView)
    }
}
