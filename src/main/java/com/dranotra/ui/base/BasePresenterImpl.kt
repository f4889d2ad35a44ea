/*
 * Base presenter that holds its view only weakly and collects Rx disposables. onDestroyView first
 * calls onCancelRequest, then disposes every collected disposable, then clears the view reference,
 * after which getView returns null. Once disposed, the CompositeDisposable disposes anything added
 * later instead of keeping it, while clearDisposable empties it and leaves it usable.
 */
package com.dranotra.ui.base

import android.os.Bundle

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

abstract class BasePresenterImpl<V: BaseView>(view: V?) : BasePresenter<V> {

    private var mView: WeakReference<V?>
    private val mCompositeDisposable: CompositeDisposable

    init {
        this.mView = WeakReference(view)
        this.mCompositeDisposable = CompositeDisposable()
    }

    override fun getView(): V? {
        return this.mView.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun onDestroyView() {
        onCancelRequest()
        dispose()
        this.mView.clear()
    }

    override fun onCancelRequest() {

    }

    protected fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    protected fun dispose() = mCompositeDisposable.dispose()

    protected fun clearDisposable() = mCompositeDisposable.clear()
}
