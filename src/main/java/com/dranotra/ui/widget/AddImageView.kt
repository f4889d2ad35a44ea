/*
 * A FrameLayout that inflates view_add_image and switches a ViewSwitcher between an add button
 * (child 0) and a loaded image with a remove button (child 1). Callers move it through loading and
 * then displayImage, error or clear, and each of these sets the buttons, progress bar and
 * isLoading together. Clicks on the three controls go to the listener set with setOnClickListener,
 * which receives this view.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.show

import kotlinx.android.synthetic.main.view_add_image.view.*

class AddImageView : FrameLayout {

    companion object {
        private val STATE_ADD = 0
        private val STATE_DISPLAY = 1
    }

    // Null until setOnClickListener is called, and until then the safe calls make clicks do
    // nothing.
    private var mListener: OnClickListener? = null
    private var mImageUrl = ""
    val imageUrl : String
        get() = mImageUrl
    var isLoading = false
        private set


    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    // Every constructor runs this, so the child views exist and their click handlers are bound
    // before any other method touches them.
    private fun init(context: Context) {
        inflate(context, R.layout.view_add_image, this)

        onBindEvent()
    }

    private fun onBindEvent() {
        buttonAddImage.setOnClickListener {
            mListener?.onClickAddImage(this)
        }

        imageView.setOnClickListener {
            mListener?.onClickImage(this)
        }

        buttonRemove.setOnClickListener {
            mListener?.onClickDeleteImage(this)
        }
    }

    private fun setButtonEnabled(enabled: Boolean) {
        buttonAddImage.isEnabled = enabled
        imageView.isEnabled = enabled
        buttonRemove.isEnabled = enabled
    }

    // Ends loading first, so the image child appears with its controls enabled.
    private fun displayImage() {
        completed()
        viewSwitcher.displayedChild = STATE_DISPLAY
    }

    fun setRemovable(removable: Boolean) {
        if (removable) {
            buttonRemove.show()
        } else {
            buttonRemove.hide()
        }
    }

    // Ends loading, switches back to the add child and removes the drawable from the image view.
    fun clear() {
        setButtonEnabled(true)
        progressBar.hide()
        isLoading = false
        viewSwitcher.displayedChild = STATE_ADD
        imageView.setImageDrawable(null)
    }

    fun error() {
        setButtonEnabled(true)
        progressBar.hide()
        isLoading = false
    }

    fun completed() {
        setButtonEnabled(true)
        progressBar.hide()
        isLoading = false
    }

    // Disables all three controls while loading, so no click reaches the listener until completed,
    // error or clear turns them back on.
    fun loading() {
        setButtonEnabled(false)
        progressBar.show()
        isLoading = true
    }

    fun displayImage(imageUrl: String) {
        // keep only the part before the first underscore as the image url
        mImageUrl = imageUrl.split("_")[0]
        // For "abc_1", imageUrl becomes "abc", while loadStuff still receives the full "abc_1".
        displayImage()
        imageView.loadStuff(imageUrl, R.dimen.sell_image_size)
    }

    fun setOnClickListener(listener: OnClickListener) {
        mListener = listener
    }

    interface OnClickListener {
        fun onClickAddImage(v: View)
        fun onClickImage(v: View)
        fun onClickDeleteImage(v: View)
    }
}
