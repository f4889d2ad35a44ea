package com.dranotra.data

import io.reactivex.observers.DisposableObserver

/**
 * Subclasses override only the callbacks they need. Unhandled errors are silently dropped.
 */
abstract class DefaultObserver<T : Any?> : DisposableObserver<T>() {

    override fun onNext(t: T) {
        // no-op by default.
    }

    override fun onComplete() {
        // no-op by default.
    }

    override fun onError(e: Throwable) {
        // no-op by default.
    }
}
