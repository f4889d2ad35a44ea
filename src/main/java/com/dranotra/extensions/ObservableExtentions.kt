/*
 * Unwraps ResultEntity responses in an Observable stream. A successful result passes its output
 * through func, and a failed one becomes an ApiException error. Any error on the stream is logged
 * with its stack trace.
 */
package com.dranotra.extensions

import com.dranotra.data.entity.base.ApiException
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import timber.log.Timber

fun <T, R> Observable<ResultEntity<T>>.mapForResult(func: (T) -> R): Observable<R> =
        map {
            if (it.isSuccess) {
                // A success with a null output throws NullPointerException here.
                func(it.output!!)
            } else {
                Timber.i("API result error : ${it.error?.message}")
                throw ApiException(it.error)
            }
        }
                .doOnError {
                    Timber.i("Mapper error ${it.stackTrace.map { item -> "$item\n" }}")
                }
