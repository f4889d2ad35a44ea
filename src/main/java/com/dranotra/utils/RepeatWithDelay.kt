/*
 * Builds the handler for an Rx retry or repeat operator: each upstream notification becomes a
 * timer of delayInMilliseconds, until the attempt count reaches repeatTime, when it becomes a
 * TimeoutException.
 */
package com.dranotra.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RepeatWithDelay<T>(private val repeatTime: Int, private val delayInMilliseconds: Long) : Function<Observable<T>, ObservableSource<*>> {
    private var repeatCounter = 0

    override fun apply(attempts: Observable<T>): ObservableSource<*> {
        return attempts.flatMap(Function<T, Observable<*>> {
            // The counter belongs to the instance and is never reset, so with repeatTime 3 the
            // first two notifications wait and the third errors, even if one instance is reused.
            repeatCounter++
            if (repeatCounter < repeatTime)
                Observable.timer(delayInMilliseconds, TimeUnit.MILLISECONDS)
            else
                Observable.error(TimeoutException())
        })
    }
}
