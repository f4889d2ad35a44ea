/*
 * Shows a dialog of images whose path strings come from mGazoImageLoader. After permissionGranted,
 * an endless scroll listener is attached to the image RecyclerView, and the first batch loads on
 * an IO thread and is delivered on the main thread. Later pages come from onPageScroll with the
 * page number the listener supplies, and their results go to appendAll instead of addAll. Every
 * subscription goes to addSubscription, and scroll listeners are cleared in onStop.
 */
package com.dranotra.gazo.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dranotra.gazo.R
import com.dranotra.gazo.helper.GazoDefaultObserver
import com.dranotra.gazo.model.GazoImageModel
import com.dranotra.gazo.ui.GazoBaseDialogFragment
import com.dranotra.gazo.ui.adapter.base.EndlessScrollListener
import com.dranotra.gazo.ui.widget.GazoActionModeToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GazoExternalSelectorDialogFragment : GazoBaseDialogFragment() {

    companion object {
        fun newInstance(title: String): GazoExternalSelectorDialogFragment {
            val bundle = Bundle()
            bundle.putString(ARGS_DIALOG_TITLE, title)

            val galleryDialog = GazoExternalSelectorDialogFragment()
            galleryDialog.arguments = bundle
            return galleryDialog
        }
    }

    /**
     * Created only when the list's layout manager is a GridLayoutManager.
     */
    private var mScrollListener: EndlessScrollListener? = null

    override fun onResume() {
        super.onResume()
        setToolbarTitle()
    }

    /**
     * Clearing the listeners stops the endless listener from requesting pages after the dialog
     * stops.
     */
    override fun onStop() {
        super.onStop()

        (getViewById(R.id.recyclerViewGazoImageList) as RecyclerView?)?.clearOnScrollListeners()
    }

    override fun permissionGranted() {
        initDialog()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
    }

    /**
     * The listener is attached before the first load starts.
     */
    private fun initDialog() {
        setOnPageScrollListener()
        loadExternalImage()
    }

    private fun onLoadError() {
        getViewById(R.id.gazoProgressBar)?.visibility = View.GONE
        getViewById(R.id.gazoLoadImageError)?.visibility = View.VISIBLE
    }

    private fun onLoadComplete() {
        getViewById(R.id.gazoProgressBar)?.visibility = View.GONE
        (getViewById(R.id.recyclerViewGazoImageList) as RecyclerView?)?.visibility = View.VISIBLE
    }

    /**
     * Any null along this nullable chain skips the rest of it, so no subscription is registered
     * then.
     */
    private fun loadExternalImage() {
        mGazoImageLoader?.loadImage()?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(FirstLoaderObserver())
                ?.let { addSubscription(it) }
    }

    /**
     * Handles the first batch. Each path string becomes a GazoImageModel passed to addAll.
     * Completion hides the progress bar and shows the list, and an error shows the error view.
     */
    private inner class FirstLoaderObserver : GazoDefaultObserver<List<String>>() {
        override fun onComplete() {
            onLoadComplete()
        }

        override fun onNext(t: List<String>) {
            mAdapter.addAll(t.map { GazoImageModel(it) })
        }

        override fun onError(e: Throwable) {
            onLoadError()
        }
    }

    /**
     * Throws when the fragment has no arguments; newInstance always sets them. A missing title
     * falls back to an empty string.
     */
    private fun setToolbarTitle() {
        val title = arguments!!.getString(ARGS_DIALOG_TITLE, "")
        (getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?)?.setDefaultTitle(title)
    }

    private fun setOnPageScrollListener() {
        val recyclerView = getViewById(R.id.recyclerViewGazoImageList) as RecyclerView?
        val layoutManager = recyclerView?.layoutManager as GridLayoutManager?
        if (layoutManager != null) {
            // The listener's page counter starts at 1, so its first onLoadMore call asks for page
            // 2.
            mScrollListener = object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(page: Int) {
                    mGazoImageLoader?.onPageScroll(page)?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribeWith(LoadMoreObserver())
                            ?.let { addSubscription(it) }
                }
            }
        }
        recyclerView?.addOnScrollListener(mScrollListener)
    }

    /**
     * Works like FirstLoaderObserver, except that results go to appendAll so a page is added after
     * the items already shown.
     */
    private inner class LoadMoreObserver : GazoDefaultObserver<List<String>>() {
        override fun onComplete() {
            onLoadComplete()
        }

        override fun onNext(t: List<String>) {
            mAdapter.appendAll(t.map { GazoImageModel(it) })
        }

        override fun onError(e: Throwable) {
            onLoadError()
        }
    }
}
