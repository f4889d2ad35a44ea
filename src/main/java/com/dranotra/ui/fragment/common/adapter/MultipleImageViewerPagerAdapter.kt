/*
 * Supplies one zoomable image page per ImageModel to a ViewPager: it inflates a page layout, loads
 * the model's path into it and adds it to the pager. The inflated view itself is the page key
 * returned by instantiateItem, which isViewFromObject compares against and destroyItem removes.
 */
package com.dranotra.ui.fragment.common.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.dranotra.R
import com.dranotra.extensions.loadImage
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.widget.TouchImageView

class MultipleImageViewerPagerAdapter(val mStuffImages: List<ImageModel>) : PagerAdapter() {

    /**
     * Casts the key to RelativeLayout, so the page layout's root must be one.
     */
    override fun isViewFromObject(view: View?, obj: Any?): Boolean = view == obj as RelativeLayout

    override fun getCount(): Int = mStuffImages.size

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        val itemView = LayoutInflater.from(container?.context).inflate(R.layout.view_multiple_image_viewer, container, false)

        val path = mStuffImages[position].path
        itemView.findViewById<TouchImageView>(R.id.imageUriView).loadImage(path)

        (container as ViewPager).addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        (container as ViewPager).removeView(obj as RelativeLayout)
    }
}
