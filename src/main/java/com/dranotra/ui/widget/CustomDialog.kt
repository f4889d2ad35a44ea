/*
 * Builds a dialog from a custom layout. The nested Builder records icon, title, message and button
 * settings through chained setters, and create() inflates the layout, wraps it in an AlertDialog
 * and applies whatever was recorded. String and color resource ids are resolved when the setter is
 * called, so the builder stores plain strings and color ints. A button is shown only when it has
 * non-empty text, and every shown button calls its listener and then dismisses the dialog. The
 * outer class has a private constructor and no members, so Builder is the only entry point.
 */
package com.dranotra.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.show

class CustomDialog private constructor() {

    class Builder(private val mContext: Context) {

        private var mIcon: Int? = null
        private var mTitleText: String? = null
        private var mMessageText: String? = null
        private var mSingleButtonText: String? = null
        private var mSingleButtonListener: DialogInterface.OnClickListener? = null
        private var mSingleBackgroundColor: Int? = null
        private var mNegativeButtonText: String? = null
        private var mNegativeButtonListener: DialogInterface.OnClickListener? = null
        private var mNegativeBackgroundColor: Int? = null
        private var mPositiveButtonText: String? = null
        private var mPositiveButtonListener: DialogInterface.OnClickListener? = null
        private var mPositiveBackgroundColor: Int? = null
        /**
         * Chooses the button mode in create(): true (the default) uses the single button, false
         * uses the positive and negative pair, and null configures no buttons at all.
         */
        private var mIsShowSingleButton: Boolean? = true

        fun setIcon(@DrawableRes iconId: Int): Builder {
            mIcon = iconId
            return this
        }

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

        fun isShowSingleButton(isShowSingleButton: Boolean?): Builder {
            mIsShowSingleButton = isShowSingleButton
            return this
        }

        fun setTextSingleButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            mSingleButtonText = mContext.getString(textId)
            mSingleButtonListener = listener
            return this
        }

        fun setTextSingleButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            mSingleButtonText = text
            mSingleButtonListener = listener
            return this
        }

        fun setBackgroundSingleButton(@ColorRes backgroundColor: Int): Builder {
            // The color is resolved now with ContextCompat.getColor, so create() receives a color
            // value ready for setBackgroundColor rather than a resource id.
            mSingleBackgroundColor = ContextCompat.getColor(mContext, backgroundColor)
            return this
        }

        fun setTextPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = mContext.getString(textId)
            mPositiveButtonListener = listener
            return this
        }

        fun setTextPositiveButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = text
            mPositiveButtonListener = listener
            return this
        }

        fun setBackgroundPositiveButton(@ColorRes backgroundColor: Int): Builder {
            mPositiveBackgroundColor = ContextCompat.getColor(mContext, backgroundColor)
            return this
        }

        fun setTextNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            mNegativeButtonText = mContext.getString(textId)
            mNegativeButtonListener = listener
            return this
        }

        fun setTextNegativeButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            mNegativeButtonText = text
            mNegativeButtonListener = listener
            return this
        }

        fun setBackgroundNegativeButton(@ColorRes backgroundColor: Int): Builder {
            mNegativeBackgroundColor = ContextCompat.getColor(mContext, backgroundColor)
            return this
        }

        fun create(): Dialog {
            val inflater = LayoutInflater.from(mContext)
            // Inflated without a parent; the view is handed to AlertDialog.setView below.
            val view = inflater.inflate(R.layout.dialog_complete, null, false)

            val imgIcon = view.findViewById<ImageView>(R.id.imgIcon)
            val textViewTitle = view.findViewById<TextView>(R.id.textViewTitle)
            val textViewMessage = view.findViewById<TextView>(R.id.textViewMessage)

            val buttonSingle = view.findViewById<Button>(R.id.buttonSingle)

            val buttonPositive = view.findViewById<Button>(R.id.buttonPositive)
            val buttonNegative = view.findViewById<Button>(R.id.buttonNegative)

            // The dialog is created before the button handlers are set up because each click
            // lambda captures it, both to pass to the listener and to dismiss it.
            val dialog = AlertDialog.Builder(mContext)
                    .setView(view)
                    .create()

            // With no icon set, the image view is neither filled nor shown, so its visibility
            // stays as the layout declares it.
            mIcon?.let {
                imgIcon.setImageResource(it)
                imgIcon.show()
            }

            // Null and empty strings are treated alike, so setTitle("") hides the title just as
            // never calling setTitle does.
            if (mTitleText.isNullOrEmpty()) {
                textViewTitle.hide()
            } else {
                textViewTitle.text = mTitleText
                textViewTitle.show()
            }

            if (mMessageText.isNullOrEmpty()) {
                textViewMessage.hide()
            } else {
                textViewMessage.text = mMessageText
                textViewMessage.show()
            }

            // The listeners receive 1 for the single and positive buttons and 0 for the negative one
            mIsShowSingleButton?.let {
                // In single-button mode the positive and negative buttons are left untouched, and
                // in two-button mode the single button is left untouched. Their visibility then
                // comes from the layout.
                if (it) {
                    // Show one button
                    if (mSingleButtonText.isNullOrEmpty()) {
                        buttonSingle.hide()
                    } else {
                        buttonSingle.text = mSingleButtonText
                        // A background color is applied only if one was set; otherwise the
                        // layout's background stays.
                        mSingleBackgroundColor?.let {
                            buttonSingle.setBackgroundColor(it)
                        }
                        // The listener runs before dismiss, and with a null listener the button
                        // still closes the dialog.
                        buttonSingle.setOnClickListener {
                            mSingleButtonListener?.onClick(dialog, 1)
                            dialog.dismiss()
                        }
                        buttonSingle.show()
                    }
                } else {
                    // Show two buttons
                    if (mPositiveButtonText.isNullOrEmpty()) {
                        // Each button of the pair is decided on its own, so giving only negative
                        // text yields a dialog with just that button set up and shown.
                        buttonPositive.hide()
                    } else {
                        buttonPositive.text = mPositiveButtonText
                        mPositiveBackgroundColor?.let {
                            buttonPositive.setBackgroundColor(it)
                        }
                        buttonPositive.setOnClickListener {
                            mPositiveButtonListener?.onClick(dialog, 1)
                            dialog.dismiss()
                        }
                        buttonPositive.show()
                    }

                    if (mNegativeButtonText.isNullOrEmpty()) {
                        buttonNegative.hide()
                    } else {
                        buttonNegative.text = mNegativeButtonText
                        mNegativeBackgroundColor?.let {
                            buttonNegative.setBackgroundColor(it)
                        }
                        buttonNegative.setOnClickListener {
                            mNegativeButtonListener?.onClick(dialog, 0)
                            dialog.dismiss()
                        }
                        buttonNegative.show()
                    }
                }
            }

            return dialog
        }

        /**
         * Each call builds and shows a new Dialog and does not return it.
         */
        fun show() {
            val dialog = create()
            dialog.show()
        }

    }

}
