/*
 * Shows a dialog of the device's local images read from MediaStore, newest first, and reloads them
 * when external image content changes. After permissionGranted, initDialog builds a Handler that
 * updates the progress, list and error views from FETCH_* messages and registers a ContentObserver
 * on that Handler; then the first load runs. Each load queries MediaStore on the calling thread,
 * walks the cursor on an IO thread and adds results to the adapter on the main thread. Completion
 * or error is relayed to the Handler as a message. onStop unregisters the observer and drops
 * pending messages.
 */
package com.dranotra.gazo.ui.fragment

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.View
import com.dranotra.gazo.R
import com.dranotra.gazo.helper.GazoConstants
import com.dranotra.gazo.helper.GazoDefaultObserver
import com.dranotra.gazo.model.GazoImageModel
import com.dranotra.gazo.ui.GazoBaseDialogFragment
import com.dranotra.gazo.ui.widget.GazoActionModeToolbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class GazoLocalSelectorDialogFragment : GazoBaseDialogFragment() {

    companion object {
        fun newInstance(title: String): GazoLocalSelectorDialogFragment {
            val bundle = Bundle()
            bundle.putString(ARGS_DIALOG_TITLE, title)

            val galleryDialog = GazoLocalSelectorDialogFragment()
            galleryDialog.arguments = bundle
            return galleryDialog
        }
    }

    /**
     * Only the file-path column is queried, and the same name is used to find its index in the
     * cursor loop.
     */
    private val mProjection: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
    private var mObserver: ContentObserver? = null
    private var mHandler: Handler? = null

    override fun onStart() {
        super.onStart()
        setToolbarTitle()
    }

    /**
     * Both fields are nulled here, so only another initDialog call restores reloads and view
     * updates.
     */
    override fun onStop() {
        super.onStop()

        if (mObserver != null) {
            activity!!.contentResolver.unregisterContentObserver(mObserver)
        }
        mObserver = null

        if (mHandler != null) {
            mHandler?.removeCallbacksAndMessages(null)
        }
        mHandler = null
    }

    override fun permissionGranted() {
        initDialog()
        loadLocalImage()
    }

    private fun initDialog() {
        val progressBar = getViewById(R.id.gazoProgressBar)
        val errorView = getViewById(R.id.gazoLoadImageError)
        val recyclerViewImageList = getViewById(R.id.recyclerViewGazoImageList)

        // Built without a Looper argument, so it runs on the looper of the thread calling
        // initDialog. FETCH_DATA is ignored, and returning true marks every message as handled.
        mHandler = Handler { msg: Message ->
            when (msg.what) {
                GazoConstants.FETCH_DATA -> Unit
                GazoConstants.FETCH_COMPLETE -> {
                    progressBar?.visibility = View.GONE
                    recyclerViewImageList?.visibility = View.VISIBLE
                    // The adapter is refreshed once, after onNext has already added the items.
                    this@GazoLocalSelectorDialogFragment.mAdapter.notifyDataSetChanged()
                }
                GazoConstants.FETCH_ERROR -> {
                    progressBar?.visibility = View.GONE
                    errorView?.visibility = View.VISIBLE
                }
            }
            return@Handler true
        }

        // Passing mHandler makes onChange run on the handler's thread, and each change runs a full
        // loadLocalImage.
        mObserver = object : ContentObserver(mHandler) {
            override fun onChange(selfChange: Boolean) {
                loadLocalImage()
            }
        }

        // With notifyForDescendants false, only changes reported for this exact URI reach the
        // observer.
        activity!!.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false, mObserver)
    }

    private fun setToolbarTitle() {
        val title = arguments!!.getString(ARGS_DIALOG_TITLE, "")
        (getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?)?.setDefaultTitle(title)
    }

    private fun loadLocalImage() {
        getLocalImageLoaderObservable().subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(LocalImageLoaderObserver())
                ?.let { addSubscription(it) }
    }

    /**
     * Does nothing once mHandler is null, so results arriving after onStop cause no view updates.
     */
    private fun sendMessage(msg: Int) {
        mHandler?.apply {
            val message = this.obtainMessage()
            message?.what = msg
            message?.sendToTarget()
        }
    }

    private inner class LocalImageLoaderObserver : GazoDefaultObserver<List<GazoImageModel>>() {
        override fun onComplete() {
            sendMessage(GazoConstants.FETCH_COMPLETE)
        }

        override fun onNext(t: List<GazoImageModel>) {
            mAdapter.addAll(t)
        }

        override fun onError(e: Throwable) {
            sendMessage(GazoConstants.FETCH_ERROR)
        }
    }

    private fun getLocalImageLoaderObservable(): Observable<List<GazoImageModel>> {
        // The query runs at once on the caller's thread; only the cursor walk is deferred until
        // subscription.
        val cursor = activity!!.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mProjection, null, null, MediaStore.Images.Media.DATE_ADDED)
        // doFinally closes the cursor on completion, error or disposal.
        return Observable
                .defer {
                    if (cursor != null) {
                        val list = mutableListOf<GazoImageModel>()
                        // Walking from last to first reverses the ascending DATE_ADDED order, so
                        // the newest images come first. Paths whose files no longer exist are
                        // skipped.
                        if (cursor.moveToLast()) {
                            do {
                                val cursorString = cursor.getString(cursor.getColumnIndex(mProjection[0]))
                                val file = File(cursorString)
                                if (file.exists()) {
                                    val uri = Uri.fromFile(file)
                                    list.add(GazoImageModel(uri))
                                }
                            } while (cursor.moveToPrevious())
                        }
                        // toList emits a read-only copy of the collected models.
                        Observable.just(list.toList())
                    } else {
                        // A null cursor becomes an error inside defer, which reaches onError and
                        // shows the error view.
                        throw IllegalArgumentException()
                    }
                }
                .doFinally { cursor?.close() }
    }
}
