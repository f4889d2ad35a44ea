/*
 * Lets a Parcelable type skip boilerplate: describeContents always returns 0, and generateCreator
 * builds a Parcelable.Creator from one lambda that reads an instance from a Parcel. newArray gives
 * a null-filled array of the requested size.
 */
package com.dranotra.extensions

import android.os.Parcel
import android.os.Parcelable

interface DefaultParcelable : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        inline fun <reified T> generateCreator(
                crossinline create: (source: Parcel) -> T
        ): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
            override fun createFromParcel(source: Parcel) = create(source)
            override fun newArray(size: Int): Array<T?>? = arrayOfNulls<T>(size)
        }
    }
}
