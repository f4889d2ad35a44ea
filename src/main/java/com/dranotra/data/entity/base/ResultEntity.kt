/*
 * Wraps an API response's action flag, optional output and optional error entity.
 */
package com.dranotra.data.entity.base

data class ResultEntity<T>(val action: Boolean, val output: T?) {
    var error: ErrorEntity? = null

    val isSuccess get() = (action && output != null)

    fun isError() = (error != null)
}
