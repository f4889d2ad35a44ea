/*
 * Writes values to a Parcel in argument order with writeValue; the read helpers cast each value
 * back, so reads must follow that same order.
 */
package com.dranotra.extensions

import android.os.Parcel

private inline fun <reified T> Parcel.read(): T {
    return readValue(T::class.javaClass.classLoader) as T
}

private inline fun <reified T> Parcel.read(classLoader: ClassLoader?): T {
    return readValue(classLoader) as T
}

fun Parcel.write(vararg values: Any?) {
    values.forEach {
        writeValue(it)
    }
}
