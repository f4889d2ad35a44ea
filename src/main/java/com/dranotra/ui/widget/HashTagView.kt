/*
 * Renders a list of strings as wrapping, clickable "#"-prefixed tags and reports which one was
 * tapped. Assigning tagItemList clears the children and rebuilds them through addTagList,
 * addTagView and createTag. One shared click listener maps a tapped child back to the list by its
 * child index.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.dranotra.R
import com.dranotra.extensions.dpToPx
import kotlin.properties.Delegates

/**
 * HashTagView
 * Lays out hashtags as clickable tags
 */
class HashTagView : FlexboxLayout {

    private val mLayoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Replaces the children with one view per item; null leaves them as they are.
     */
    var tagItemList: List<String>? by Delegates.observable<List<String>?>(null) { _, _, newValue ->
        newValue?.let {
            removeAllViews()
            addTagList(it)
        }
    }

    var tagClickListener: ((tag: String?, position: Int) -> Unit)? = null

    private val mOnClickListener = object : OnClickListener {
        override fun onClick(view: View?) {
            // The child index doubles as the list position, as every child comes from the current
            // tagItemList.
            val clickPosition = indexOfChild(view)
            // The reported tag comes from the list item with every "#" removed, not from the view
            // text, so an item "sale" is reported as "sale" and an item "#sale" is also reported
            // as "sale".
            tagClickListener?.invoke(tagItemList?.get(clickPosition)?.replace("#", ""), clickPosition)
        }
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Returns null when the inflated layout root is not a TextView, and addTagView then adds
     * nothing for that item.
     */
    private fun createTag(tagItem: String): View? {
        val convertView = mLayoutInflater.inflate(R.layout.view_hash_tag, this, false)
        return if (convertView is TextView) {
            convertView.also { view ->
                view.text = "#$tagItem"

                // The length includes the added "#", so a 14-character item gives 15 and fixes the
                // width at 115 dp, converted through dpToPx.
                if(view.text.length >= 15){
                    view.width = 115.dpToPx()
                }

                view.setOnClickListener(mOnClickListener)
            }
        } else {
            null
        }
    }

    /**
     * Appends after any existing children without clearing them; only the tagItemList setter
     * clears first.
     */
    internal fun addTagList(tagList: List<String>) {
        tagList.forEach { addTagView(it) }
    }

    private fun addTagView(tagItem: String) {
        createTag(tagItem)?.let { addView(it) }
    }


}
