package com.dranotra.ui.widget.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * View state that carries a Bundle beside the super state, for views that keep their values
 * under keys of their own.
 */
class SavedState : View.BaseSavedState {

    val bundle: Bundle

    constructor(superState: Parcelable?) : super(superState) {
        bundle = Bundle()
    }

    private constructor(source: Parcel) : super(source) {
        bundle = source.readBundle(SavedState::class.java.classLoader) ?: Bundle()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeBundle(bundle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
