/*
 * Gives DisposableObserver empty handlers so subclasses override only the callbacks they need.
 */
package com.dranotra.gazo.helper

import io.reactivex.observers.DisposableObserver

open class GazoDefaultObserver<T: Any> : DisposableObserver<T>() {

  override fun onNext(item: T) {
  }

  override fun onComplete() {
  }

  override fun onError(e: Throwable) {
  }
}
