/*
 * Shows a three-column grid of images in a dialog, lets the user select some of them, and returns
 * the chosen image URIs through a GazoResultCallback. Callers configure it with the public setters
 * first. setupDialog then builds the grid, toolbar and add button, and onStart checks storage
 * permission. Selection state is kept in the adapter models' isSelected and selectedOrder and in
 * mCountSelected, and toggleSelection and deselectAll keep all three in step. Confirming shows a
 * progress dialog and subscribes an Rx chain on the io scheduler. The chain passes local URIs
 * through unchanged and downloads http(s) ones, re-encoding each as a JPEG under the public
 * Pictures folder, then delivers the list on the main thread in tap order. Back, cancel, the
 * navigation icon or a denied permission report an error and dismiss the dialog.
 */
package com.dranotra.gazo.ui

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.dranotra.gazo.R
import com.dranotra.gazo.helper.GazoConstants
import com.dranotra.gazo.helper.GazoDefaultObserver
import com.dranotra.gazo.helper.GazoExternalImageLoader
import com.dranotra.gazo.helper.GazoResultCallback
import com.dranotra.gazo.model.GazoImageModel
import com.dranotra.gazo.ui.adapter.GazoImageListAdapter
import com.dranotra.gazo.ui.widget.GazoActionModeToolbar
import com.dranotra.gazo.utils.GazoGridSpacingDecoration

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Subclasses inherit all selection, permission and import handling. Values read during setupDialog
 * must be set before the dialog is built.
 */
abstract class GazoBaseDialogFragment : DialogFragment() {

    /**
     * Assigned in setupRecyclerView during setupDialog. onStart and every selection method read
     * it, so they may only run after setup.
     */
    protected lateinit var mAdapter: GazoImageListAdapter
    /**
     * When null, toggleSelection enforces DEFAULT_SELECTOR_LIMIT, but the toolbar title shows 1 as
     * the maximum.
     */
    protected var mLimit: Int? = null
    protected var mIsSingleSelect = false
    /**
     * Counts the selected models. It is also the order number given to the newest selection.
     */
    protected var mCountSelected = 0

    protected var mAddingButtonText: String? = null
    protected var mIsAddingButtonEnable = false
    protected var mOverLimitErrorText: String? = null
    /**
     * Passed to Bitmap.compress as the JPEG quality, which Android takes as 0 to 100. When null,
     * DEFAULT_COMPRESS_FACTOR is used.
     */
    protected var mCompressFactor: Int? = null
    protected var mGazoResultCallback: GazoResultCallback? = null
    var mGazoImageLoader: GazoExternalImageLoader? = null
        protected set
    /**
     * Name of the subfolder created under the public Pictures directory. When null,
     * TEMPORARY_DIRECTORY is used.
     */
    protected var mTmpFolderName: String? = null
    /**
     * Created when an import starts and dismissed by ImageCompressedObserver when the import
     * completes or fails.
     */
    private var mProgressDialog: ProgressDialog? = null

    init {
        // Keeps this instance, with its configured fields, selection count and pending
        // subscriptions, across configuration changes.
        retainInstance = true
    }

    /**
     * These color resources are applied to the toolbar in setUpToolbarActionMode only if they were
     * set.
     */
    @ColorRes private var toolbarDefaultColor: Int? = null
    @ColorRes private var toolbarIconColor: Int? = null
    @ColorRes private var toolbarTextColor: Int? = null

    private val mPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Set once the system prompt has been shown. A later request with no rationale then goes to
     * the settings snackbar instead of prompting again.
     */
    private var mPermissionRequested = false

   private val mCompositeDisposable = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.GazoDialogTheme)
        // Only the key-up of Back is consumed. The first press ends action mode, whose listener
        // clears the selection. A press with no action mode reports an error and closes the
        // dialog.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                val gazoToolbar = getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?
                val isActionMode = gazoToolbar?.isActionMode() ?: false
                if (isActionMode)
                    gazoToolbar?.finishActionMode()
                else
                    resultError()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Ending action mode here runs onDestroyActionMode, which clears any selection when the
        // fragment pauses.
        stopActionMode()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs before onStart, so mAdapter exists when onStart uses it. The content view must be set
     * first because every later lookup goes through getViewById.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_gazo_main, null)
        dialog.setContentView(contentView)
        dialog.window.attributes.windowAnimations = R.style.Animation_AppCompat_Dialog

        // Cancelling the dialog is reported to the callback as an error with no exception.
        dialog.setOnCancelListener { resultError() }

        setupRecyclerView()
        setUpToolbarActionMode()
        setUpActionModeListenerAndComponent()
    }

    override fun onStart() {
        super.onStart()
        checkPermission()
        // Re-applies the flag in case setIsSingleArguments was called after the adapter was
        // created.
        mAdapter.setIsSingleSelected(mIsSingleSelect)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes pending imports when the fragment is destroyed.
        mCompositeDisposable.clear()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result other than denied counts as a grant. A denial where Android will no longer
        // show a rationale goes to the settings snackbar. Empty results or other request codes
        // fall through to permissionDenied.
        if (requestCode == GazoConstants.PERMISSION_REQUEST_CODE
                && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            permissionGranted()
        } else if (requestCode == GazoConstants.PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The system prompt no longer shows, so the user is offered the app's settings page.
            showAppPermissionSettings()
        } else {
            permissionDenied()
        }
    }

    // Permission Denied then result exception
    protected open fun permissionDenied() {
        // By default a denial closes the dialog with an error. Subclasses may override this.
        resultError()
    }

    // Permission Granted then do nothing
    protected open fun permissionGranted() {
        // do nothing
    }

    /**
     * Runs from onStart, so coming back from the settings page checks the permission again.
     */
    protected fun checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            permissionGranted()
        } else {
            requestPermission()
        }
    }

    /**
     * These setters only store values. The adding-button flag and text and the toolbar colors are
     * read during setup, while the limit, compress factor, callback, error text and folder name
     * are read later, when they are used.
     */
    fun setIsSingleArguments(isSingle: Boolean) {
        mIsSingleSelect = isSingle
    }

    fun setCompressFactorArguments(factor: Int) {
        mCompressFactor = factor
    }

    fun setSelectorLimitArguments(selectorLimit: Int) {
        mLimit = selectorLimit
    }

    fun setAddingButtonText(text: String) {
        mAddingButtonText = text
    }

    fun isAddingButtonEnable(isEnable: Boolean) {
        mIsAddingButtonEnable = isEnable
    }

    fun setOverLimitErrorText(text: String?) {
        mOverLimitErrorText = text
    }

    fun setExternalAdapterArguments(adapter: GazoExternalImageLoader) {
        mGazoImageLoader = adapter
    }

    fun setGazoresultCallback(callback: GazoResultCallback) {
        mGazoResultCallback = callback
    }

    fun setTemporaryFolderName(tmpFolderName: String) {
        mTmpFolderName = tmpFolderName
    }

    fun setToolbarDefaultColor(@ColorRes color: Int) {
        toolbarDefaultColor = color
    }

    fun setToolbarIconColor(@ColorRes color: Int) {
        toolbarIconColor = color
    }

    fun setToolbarTextColor(@ColorRes color: Int) {
        toolbarTextColor = color
    }


    /////////////////////////////////////
    //   Private function
    /////////////////////////////////////
    private fun requestPermission() {
        // If a rationale is due, it shows the explanation snackbar. Otherwise it shows the system
        // prompt the first time and the settings snackbar after that.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showRequestPermissionRationale()
        } else if (!mPermissionRequested) {
            mPermissionRequested = true
            // The answer arrives in onRequestPermissionsResult with this request code.
            requestPermissions(mPermissions, GazoConstants.PERMISSION_REQUEST_CODE)
        } else {
            showAppPermissionSettings()
        }
    }

    private fun showRequestPermissionRationale() {
        if (dialog != null) {
            val rootView = getViewById(R.id.layoutGazoDialog)
            // The indefinite snackbar stays until its action is tapped, and the action asks again.
            // The !! throws if layoutGazoDialog is missing from the layout.
            Snackbar.make(rootView!!, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.permission_ok), {
                        requestPermissions(
                                mPermissions, GazoConstants.PERMISSION_REQUEST_CODE)
                    })
                    .show()
        }
    }

    private fun showAppPermissionSettings() {
        if (dialog != null) {
            val rootView = getViewById(R.id.layoutGazoDialog)
            Snackbar.make(
                    rootView!!,
                    getString(R.string.permission_force),
                    Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_settings), {
                // Builds a URI from this app's package name, with the scheme taken from the
                // permission_package string, so the settings action opens this app's details page.
                val uri = Uri.fromParts(getString(R.string.permission_package), context.packageName, null)
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = uri
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // When the user returns from settings, onStart calls checkPermission again.
                startActivityForResult(intent, GazoConstants.PERMISSION_REQUEST_CODE)
            }).show()
        }
    }

    private fun stopActionMode() {
        if (dialog != null) {
            val gazoToolbar = getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?
            gazoToolbar?.finishActionMode()
        }
    }

    /**
     * The callback is told before the dialog is dismissed. The exception is null for user
     * cancellation and permission denial.
     */
    private fun resultError(exception: Exception? = null) {
        mGazoResultCallback?.onResultError(exception)
        dialog.dismiss()
    }

    private fun toastExceedLimit() {
        val limitErrorText =
                if (mOverLimitErrorText == null) {
                    // Falls back to the built-in limit message when no custom text was set.
                    String.format(getString(R.string.limit_exceeded))
                } else {
                    mOverLimitErrorText
                }
        Toast.makeText(context, limitErrorText, Toast.LENGTH_SHORT).show()
    }

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = getViewById(R.id.recyclerViewGazoImageList) as RecyclerView
        mAdapter = GazoImageListAdapter()
        mAdapter.setIsSingleSelected(mIsSingleSelect)
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Without change animations, the per-item notifyItemChanged calls in toggleSelection
            // redraw without a cross-fade.
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.setHasFixedSize(true)
        // The spacing decoration's column count of 3 must match the span count of the
        // GridLayoutManager below.
        recyclerView.addItemDecoration(GazoGridSpacingDecoration(context, R.dimen.gazo_grid_spacing, 3, true))
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener { position ->
            val gazoToolbar = getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?
            toggleSelection(position)
            if (mCountSelected > 0) {
                gazoToolbar?.startActionMode()
                // For example, two selected with mLimit 5 gives the title "2/5 selected".
                gazoToolbar?.setTitle("${mCountSelected}/${mLimit ?: 1} ${getString(R.string.selected)}")
                shouldShowAddingButton(true)
            } else {
                gazoToolbar?.finishActionMode()
                shouldShowAddingButton(false)
            }
        }
    }

    /**
     * Works out which positions changed and refreshes only those. Example in multi-select: A, B
     * and C have orders 1, 2 and 3. Deselecting B drops the count from 3 to 2, C moves to order 2,
     * A stays at 1 and B gets -1. All three rows are refreshed so their order badges redraw.
     */
    protected fun toggleSelection(position: Int) {
        val positions = mutableListOf(position)
        val image = mAdapter.getItem(position)

        // Only new selections are refused at the limit. Deselecting is always allowed.
        if (!image.isSelected && mCountSelected >= (mLimit ?: GazoConstants.DEFAULT_SELECTOR_LIMIT)) {

            toastExceedLimit()
            return
        }

        image.isSelected = !image.isSelected
        if (image.isSelected) {
            // In single-select mode the count stays at 1. Any other selected model is cleared and
            // its position added to the list so its row redraws.
            if (mIsSingleSelect) {
                if (mCountSelected != 1) {
                    mCountSelected = 1
                }
                mAdapter.items.forEachIndexed { index, model ->
                    if (model.isSelected && index != position) {
                        positions.add(index)
                        model.selectedOrder = model.selectedOrder - 1
                        model.isSelected = false
                    }
                }
            } else {
                mCountSelected++
            }
            // The new image takes the current count as its order, which makes it last.
            image.selectedOrder = mCountSelected
        } else {
            mCountSelected--
            mAdapter.items.forEachIndexed { index, model ->
                if (model.isSelected) {
                    positions.add(index)
                    if (model.selectedOrder > image.selectedOrder) {
                        model.selectedOrder = model.selectedOrder - 1
                    }
                }
            }
            // -1 marks an unselected model, as deselectAll does.
            image.selectedOrder = -1
        }
        positions.forEach { mAdapter.notifyItemChanged(it) }
    }

    private fun setUpToolbarActionMode() {
        val gazoToolbar = getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?
        gazoToolbar?.setActionModeListener(mActionModeListener)
        // Tapping the navigation icon closes the dialog with an error.
        gazoToolbar?.setOnGazoNavigationClickListener {
            resultError()
        }
        toolbarDefaultColor?.let { gazoToolbar?.setToolbarDefaultColor(it) }
        toolbarIconColor?.let { gazoToolbar?.setToolbarIconColor(it) }
        toolbarTextColor?.let { gazoToolbar?.setToolbarTextColor(it) }
    }

    /**
     * Action mode can end from Back, onPause or the toolbar. The count check skips the clearing
     * when the click handler has already brought the count to 0.
     */
    private val mActionModeListener = object : GazoActionModeToolbar.GazoActionModeListener {
        override fun onStartActionMode() {
            // do nothing
        }

        override fun onDestroyActionMode() {
            if (mCountSelected > 0) {
                deselectAll()
                shouldShowAddingButton(false)
            }
        }
    }

    /**
     * Wired only when the adding button is disabled, so the contextual menu item is then the
     * confirm action.
     */
    private val mOnMenuItemClickListener = object : GazoActionModeToolbar.GazoMenuItemListener {
        override fun onClickMenuItem(menuItem: MenuItem) {
            if (menuItem.itemId == R.id.menuItemAddImage) {
                showImportImageDialog()
            }
        }
    }


    /**
     * The two branches give two confirm paths, the add button or the contextual menu item. Both
     * lead to showImportImageDialog.
     */
    private fun setUpActionModeListenerAndComponent() {
        // get selected image and get result
        if (mIsAddingButtonEnable) {
            val addButton = getViewById(R.id.gazoAddButton) as Button?
            addButton?.text = mAddingButtonText
            addButton?.setOnClickListener(mOnClickAddingButtonListener)
        } else {
            val gazoToolbar = getViewById(R.id.toolbarGazo) as GazoActionModeToolbar?
            gazoToolbar?.setMenuItemClickListener(mOnMenuItemClickListener)
            gazoToolbar?.setActionModeMenu(R.menu.menu_contextual_selector)
        }
    }

    private val mOnClickAddingButtonListener = View.OnClickListener {
        showImportImageDialog()
    }

    /**
     * The button is shown only when it is enabled and at least one image is selected.
     */
    private fun shouldShowAddingButton(shouldShow: Boolean) {
        val addButton = getViewById(R.id.gazoAddButton) as Button?
        if (mIsAddingButtonEnable && shouldShow) {
            addButton?.visibility = View.VISIBLE
        } else {
            addButton?.visibility = View.GONE
        }
    }

    /**
     * The progress dialog cannot be cancelled, so it stays until the import observer dismisses it.
     */
    private fun showImportImageDialog() {
        mProgressDialog = ProgressDialog(context)
        mProgressDialog?.setMessage(getString(R.string.gazo_import_image))
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.show()
        sendResult()
    }

    protected fun deselectAll() {
        mAdapter.items.forEach {
            it.isSelected = false
            it.selectedOrder = -1
        }
        mCountSelected = 0
        // Every item may have changed, so the whole list is refreshed.
        mAdapter.notifyDataSetChanged()
    }

    protected fun getSelected(): Array<GazoImageModel> {
        // Sorting by selectedOrder makes the result follow the order in which images were tapped.
        return mAdapter.items.filter { it.isSelected }.sortedBy { it.selectedOrder }.toTypedArray()
    }


    /**
     * Because of observeOn in sendResult, its callbacks run on the main thread. It collects every
     * emitted URI until the stream ends.
     */
    private inner class ImageCompressedObserver : GazoDefaultObserver<Uri>() {

        private val imageList = ArrayList<Uri>()

        /**
         * The collected list goes into the intent under INTENT_EXTRA_IMAGE and is handed to the
         * callback before the dialog is dismissed.
         */
        override fun onComplete() {
            mProgressDialog?.dismiss()
            val intent = Intent()
            intent.putExtra(GazoConstants.INTENT_EXTRA_IMAGE, imageList)
            mGazoResultCallback?.onResultComplete(intent)
            dialog.dismiss()
        }

        override fun onNext(t: Uri) {
            imageList.add(t)
        }

        override fun onError(e: Throwable) {
            Toast.makeText(context, R.string.loading_image_error, Toast.LENGTH_SHORT).show()
            resultError(e as Exception)
            mProgressDialog?.dismiss()
        }
    }


    /**
     * Subscribing on io means the deferred work runs off the main thread: reading the selection,
     * opening connections and compressing. The disposable is kept so onDestroy can cancel it.
     */
    protected fun sendResult() {
        addSubscription(getImageListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ImageCompressedObserver()))
    }

    /**
     * Anything added here is cleared in onDestroy.
     */
    fun addSubscription(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    /**
     * Returns null before the dialog exists or when the id is not in its layout.
     */
    protected fun getViewById(@IdRes id: Int): View? {
        return dialog?.findViewById<View>(id)
    }

    companion object {
        val ARGS_DIALOG_TITLE: String = ":ARGS_DIALOG_TITLE"
    }


    /**
     * It connects as soon as it is called. Because getImageListObservable calls it inside defer
     * for every remote image, all connections for a selection are opened before the first one is
     * decoded. A non-200 response closes everything and yields an error Observable.
     */
    private fun downloadUri(order: String, url: String): Observable<Uri> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connect()
        val inputStream = connection.inputStream
        val bis = BufferedInputStream(inputStream)

        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            val errorMessage = "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}"
            bis.close()
            connection.disconnect()
            return Observable.error(IOException(errorMessage))
        }

        // The streams and connection are closed on completion, error or disposal.
        return Observable.defer { compressImage(order, inputStream) }
                .doFinally {
                    bis.close()
                    inputStream.close()
                    connection.disconnect()
                }
    }

    private fun getOriginSourceObservable(uri: Uri): Observable<Uri> {
        // Emits the original local URI unchanged.
        return Observable.defer { Observable.just(uri) }
    }


    /**
     * Decodes the whole stream into a Bitmap, writes it as a JPEG to a new file, emits that file's
     * URI, and broadcasts a media scan so other apps can see the file. Any exception becomes an
     * onError on the stream.
     */
    private fun compressImage(order: String, inputStream: InputStream): Observable<Uri> {
        return Observable.create { emitter: ObservableEmitter<Uri> ->
            try {
                val bitmap = BitmapFactory.decodeStream(inputStream)
                val file = getMediaFile(order)
                val outputStream = BufferedOutputStream(FileOutputStream(file))
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mCompressFactor
                            ?: GazoConstants.DEFAULT_COMPRESS_FACTOR, outputStream)
                    outputStream.flush()
                } finally {
                    outputStream.close()
                }

                val localUri = Uri.fromFile(file)
                emitter.onNext(localUri)

                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri)
                context.sendBroadcast(mediaScanIntent)

                if (!bitmap.isRecycled) bitmap.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
                if (!emitter.isDisposed) emitter.onError(e)
            } finally {
                // An emitter ignores terminal events after the first, so this has no effect once
                // onError has run.
                emitter.onComplete()
            }
        }
    }


    //Check if the directory exists or not
    private fun createPictureDirIfNotExists(): File {
        // Writing under the public Pictures directory is what the WRITE_EXTERNAL_STORAGE check in
        // onStart is for.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!path.exists()) {
            path.mkdirs()
        }
        return path
    }

    //Check there is temporary directory
    private fun createTempPictureDirIfNotExists(pictureDir: File): File {
        val path = File(pictureDir, mTmpFolderName ?: GazoConstants.TEMPORARY_DIRECTORY)
        if (!path.exists()) {
            path.mkdirs()
        }
        return path
    }

    /**
     * Names look like IMG_<date>_<time>_2.jpg for order 2. The timestamp has one-second
     * resolution, so the order number keeps images saved in the same second apart.
     */
    private fun getMediaFile(order: String): File {
        val tmpDirPath = createTempPictureDirIfNotExists(createPictureDirIfNotExists())

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(tmpDirPath.getPath() + File.separator + "IMG_" + timeStamp + "_" + order + ".jpg")
    }


    // Remote images are downloaded and compressed, local ones are passed through as they are
    private fun getImageListObservable(): Observable<Uri> {
        // Deferring reads the selection at subscription time, on the io thread, not when the chain
        // is built.
        return Observable.defer {
            val selected = getSelected()
            val outputs = mutableListOf<Observable<Uri>>()
            for (model in selected) {
                val imageUri = model.imageUri
                val scheme = imageUri.scheme
                // The scheme is compared case-insensitively. A null or any other scheme passes the
                // URI through unchanged.
                if (!"http".equals(scheme, true) && !"https".equals(scheme, true)) {
                    outputs.add(getOriginSourceObservable(imageUri))
                } else {
                    outputs.add(downloadUri(model.selectedOrder.toString(), imageUri.toString()))
                }
            }
            // concat subscribes to each source only after the previous one completes, so the
            // emitted URIs keep the selection order.
            Observable.concat(outputs)
        }
    }
}
