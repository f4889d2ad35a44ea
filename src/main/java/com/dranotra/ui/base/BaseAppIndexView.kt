/*
 * Adds to BaseView paired connect and disconnect calls for an item of type T.
 */
package com.dranotra.ui.base

interface BaseAppIndexView<T> : BaseView {

    fun connectAppIndexApi(item: T)

    fun disconnectAppIndexApi(item: T)
}
