/*
 * Shows a swipeable gallery of the images passed in the arguments, skips any image without a path,
 * and reports back which image was last shown. onViewCreated builds the filtered image list and a
 * parallel list holding each kept image's index in the original list. It then gives the filtered
 * list to the pager adapter and opens the pager at the translated start position. The page
 * listener keeps the "n of total" label in step, and onBackPressed maps the current pager page
 * back to an original index for the calling activity's result.
 */
package com.dranotra.ui.fragment.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View

import com.dranotra.R
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.common.adapter.MultipleImageViewerPagerAdapter
import com.dranotra.ui.fragment.common.view.MultipleImageViewerView
import com.dranotra.ui.model.ImageModel

import kotlinx.android.synthetic.main.fragment_multiple_image_viewer.*
import org.parceler.Parcels

class MultipleImageViewerFragment : BaseKotlinFragment(), MultipleImageViewerView, ViewPager.OnPageChangeListener {

    private var mImageDefaultPos: Int = 0
    private lateinit var mAdapter: MultipleImageViewerPagerAdapter
    private var mImageItems: List<ImageModel> = listOf()
    /**
     * Original-list index of each pager page, so positions can be translated both ways and callers
     * keep working with indices into the unfiltered list.
     */
    private var mSourceIndices: List<Int> = listOf()

    override fun getViewContentId(): Int = R.layout.fragment_multiple_image_viewer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val allItems = Parcels.unwrap<List<ImageModel>>(nonEmptyArguments.getParcelable(ImageModel.TAG_LIST))
        mSourceIndices = allItems.indices.filterNot { allItems[it].path.isNullOrEmpty() }
        mImageItems = mSourceIndices.map(allItems::get)
        mAdapter = MultipleImageViewerPagerAdapter(mImageItems)
        imageViewerPager.adapter = mAdapter
        val requestedPos = nonEmptyArguments.getInt("image_model_position")
        // Counting the kept indices below the requested one gives its pager position. With paths
        // [a, empty, b, c] and a requested position of 2, the kept indices are [0, 2, 3], one of
        // them is below 2, so page 1 (b) opens. A requested image that was filtered out lands on
        // the next kept one. The clamp keeps the page in range, and an empty list yields 0.
        mImageDefaultPos = mSourceIndices.count { it < requestedPos }.coerceAtMost(maxOf(mImageItems.size - 1, 0))
        imageViewerPager.currentItem = mImageDefaultPos
        pageIndexTextView.text = "${mImageDefaultPos + 1} of ${mImageItems.size}"

        imageViewerPager.addOnPageChangeListener(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener stops onPageSelected from writing to the label once the view is
        // gone.
        imageViewerPager.removeOnPageChangeListener(this)
    }


    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        pageIndexTextView.text = "${position + 1} of ${mImageItems.size}"
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Uses the same key as the incoming argument. getOrElse falls back to the raw pager
        // position when there is no matching entry, such as when every image was filtered out.
        intent.putExtra("image_model_position",
                mSourceIndices.getOrElse(imageViewerPager.currentItem) { imageViewerPager.currentItem })
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    companion object {
        const val REQUEST_CODE_MULTIPLE_IMAGE_VIEWER = 3
    }
}
