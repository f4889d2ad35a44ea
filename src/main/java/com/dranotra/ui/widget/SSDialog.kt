/*
 * Builds app dialogs from a fluent builder, either a message dialog with an optional icon, title,
 * message and two buttons, or a loading dialog showing only a title. Setters only record values;
 * nothing is inflated until create or createLoading runs, and each call makes a new Dialog from
 * those values. The message layout carries two button pairs inside a ViewSwitcher. Both pairs get
 * the same text and listeners, and the reverse flag picks which pair is visible. Clicking any
 * button calls its listener, if set, and then always dismisses the dialog.
 */
package com.dranotra.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.show

/**
 * The private constructor stops instances from being made from outside, so the class serves only
 * to hold Builder.
 */
class SSDialog private constructor() {

    /**
     * Every setter returns the same Builder so calls can be chained. The click lambdas read the
     * listener fields when clicked, so a setter called after create still changes an already built
     * dialog.
     */
    class Builder(private val mContext: Context) {

        private var mTitleText: String? = null
        private var mMessageText: String? = null
        private var mPositiveButtonText: String? = null
        private var mNegativeButtonText: String? = null
        private var mPositiveButtonListener: DialogInterface.OnClickListener? = null
        private var mNegativeButtonListener: DialogInterface.OnClickListener? = null
        /**
         * Null hides the icon view; any other value is treated as a drawable resource.
         */
        private var mIcon: Int? = null
        /**
         * Passed to AlertDialog by both create and createLoading.
         */
        private var mCancelable: Boolean = true
        /**
         * False shows ViewSwitcher child 0 and true shows child 1.
         */
        private var mIsUseReverseButton = false

        fun setCancelable(cancelable: Boolean): Builder {
            mCancelable = cancelable
            return this
        }

        /**
         * The resource is resolved to a string at once, so a null or empty lookup result hides the
         * title in create.
         */
        fun setTitle(@StringRes titleId: Int): Builder {
            mTitleText = mContext.getString(titleId)
            return this
        }

        fun setTitle(title: String?): Builder {
            mTitleText = title
            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            mMessageText = mContext.getString(messageId)
            return this
        }

        fun setMessage(message: String?): Builder {
            mMessageText = message
            return this
        }

        fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = mContext.getString(textId)
            mPositiveButtonListener = listener
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = text
            mPositiveButtonListener = listener
            return this
        }

        fun setNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            mNegativeButtonText = mContext.getString(textId)
            mNegativeButtonListener = listener
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            mNegativeButtonText = text
            mNegativeButtonListener = listener
            return this
        }

        /**
         * Passing null clears a previously set icon.
         */
        fun setIcon(@DrawableRes iconId: Int?): Builder {
            mIcon = iconId
            return this
        }

        fun setIsUseReverseButton(isUseReverseButton: Boolean): Builder {
            mIsUseReverseButton = isUseReverseButton
            return this
        }

        /**
         * Inflates a fresh layout on every call, so two calls return two independent dialogs
         * sharing this builder's fields.
         */
        fun create(): Dialog {
            val inflater = LayoutInflater.from(mContext)

            // The root is null and not attached; AlertDialog.setView below attaches the view to
            // the dialog.
            val view = inflater.inflate(R.layout.dialog_common, null, false)

            val titleView = view.findViewById(R.id.textViewTitle) as TextView
            val messageView = view.findViewById(R.id.textViewMessage) as TextView
            val positiveButton = view.findViewById(R.id.buttonOK) as Button
            val negativeButton = view.findViewById(R.id.buttonCancel) as Button
            val iconView = view.findViewById(R.id.iconDialog) as ImageView
            val switcher = view.findViewById(R.id.button) as ViewSwitcher
            val receivePositiveButton = view.findViewById(R.id.buttonReceiveItemPositive) as Button
            val receiveNegativeButton = view.findViewById(R.id.buttonReceiveItemNegative) as Button

            // The dialog is created before the buttons are wired because every click lambda
            // dismisses and reports this instance.
            val dialog = AlertDialog.Builder(mContext).setView(view).setCancelable(mCancelable).create()

            if (mIcon != null) {
                iconView.show()
                iconView.setImageResource(mIcon!!)
            } else {
                iconView.hide()
            }

            // Both button pairs are configured below whatever this value is; it only decides which
            // pair the user sees.
            if (mIsUseReverseButton) {
                switcher.displayedChild = 1
            } else {
                switcher.displayedChild = 0
            }

            // Empty text is handled like null, so setTitle("") hides the title rather than showing
            // a blank line.
            if (mTitleText.isNullOrEmpty()) {
                titleView.hide()
            } else {
                titleView.text = mTitleText
                titleView.show()
            }

            if (mMessageText.isNullOrEmpty()) {
                messageView.hide()
            } else {
                messageView.text = mMessageText
                messageView.show()
            }

            // Listeners receive 1 for the positive button and 0 for the negative one
            if (mPositiveButtonText.isNullOrEmpty()) {
                positiveButton.hide()
            } else {
                positiveButton.text = mPositiveButtonText
                // After the listener returns, dismiss runs even when no listener was given, so a
                // text-only button still closes the dialog.
                positiveButton.setOnClickListener {
                    mPositiveButtonListener?.onClick(dialog, 1)
                    dialog.dismiss()
                }
                positiveButton.show()
            }

            if (mNegativeButtonText.isNullOrEmpty()) {
                negativeButton.hide()
            } else {
                negativeButton.text = mNegativeButtonText
                negativeButton.setOnClickListener {
                    mNegativeButtonListener?.onClick(dialog, 0)
                    dialog.dismiss()
                }
                negativeButton.show()
            }

            // This pair mirrors the first pair and uses the same text, listeners and which values.
            // Each pair hides a button whose text is missing in the same way.
            if (mPositiveButtonText.isNullOrEmpty()) {
                receivePositiveButton.hide()
            } else {
                receivePositiveButton.text = mPositiveButtonText
                receivePositiveButton.setOnClickListener {
                    mPositiveButtonListener?.onClick(dialog, 1)
                    dialog.dismiss()
                }
                receivePositiveButton.show()
            }

            if (mNegativeButtonText.isNullOrEmpty()) {
                receiveNegativeButton.hide()
            } else {
                receiveNegativeButton.text = mNegativeButtonText
                receiveNegativeButton.setOnClickListener {
                    mNegativeButtonListener?.onClick(dialog, 0)
                    dialog.dismiss()
                }
                receiveNegativeButton.show()
            }

            return dialog
        }

        /**
         * Builds a new dialog with create and shows it at once; the Dialog is not returned, so the
         * caller cannot dismiss it later.
         */
        fun show() {
            create().show()
        }

        /**
         * Uses only the title and cancelable settings, and ignores message, icon, buttons and the
         * reverse flag.
         */
        fun createLoading(): Dialog {
            val inflater = LayoutInflater.from(mContext)

            val view = inflater.inflate(R.layout.dialog_loading, null, false)
            // Unlike create, only null is skipped here. An empty title is set as is, and a null
            // title leaves the layout's own text.
            if (mTitleText != null) {
                (view.findViewById(R.id.textViewTitle) as TextView).text = mTitleText
            }

            // The layout has no buttons, so with cancelable false the caller must keep the
            // returned Dialog to dismiss it.
            return AlertDialog.Builder(mContext).setView(view).setCancelable(mCancelable).create()
        }

        fun showLoading() {
            createLoading().show()
        }
    }
}
