/*
 * Wraps a parcelable list of main categories and splits one parent's children into a first page
 * and a see-more remainder at a fixed limit of five. All three lookups find the parent as the
 * first category whose name matches. A missing parent or null children yields an empty list, or
 * false.
 */
package com.dranotra.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.dranotra.extensions.DefaultParcelable
import com.dranotra.extensions.DefaultParcelable.Companion.generateCreator
import com.dranotra.extensions.write
import com.dranotra.ui.model.MainCategory

class CategorySelectorListViewModel(var categoryList: List<MainCategory>): DefaultParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.write(categoryList)
    }

    /**
     * For 7 children this returns indices 0 to 4; for 5 or fewer it returns the children list
     * itself.
     */
    fun getFirstAvailableList(parentName: String): List<MainCategory> {
        val unwrappedList : List<MainCategory>?
        val mainCategory = categoryList.firstOrNull { it.name == parentName }
        if (isSeeMoreAvailable(parentName)) {
            unwrappedList = mainCategory?.childs?.subList(0,SEE_MORE_LIMIT)
        } else {
            unwrappedList = mainCategory?.childs
        }
        return unwrappedList ?: emptyList()
    }

    fun getSeeMoreAvailableList(parentName: String): List<MainCategory> {
        val unwrappedList : List<MainCategory>?
        val mainCategory = categoryList.firstOrNull { it.name == parentName }
        val childs = mainCategory?.childs
        // For 7 children, subList gives a view from index 5 to the end, 2 items; exactly 5
        // children give an empty list.
        unwrappedList = if (isSeeMoreAvailable(parentName)
                && childs != null)
            childs.subList(SEE_MORE_LIMIT,childs.size) else emptyList()
        return unwrappedList
    }

    fun isSeeMoreAvailable(parentName: String) : Boolean {
        return SEE_MORE_LIMIT < (categoryList.firstOrNull { it.name == parentName }?.childs?.size ?: 0)
    }


    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<CategorySelectorListViewModel> = generateCreator {
            // Reads back one value and casts it to the list, so it must mirror the single write in
            // writeToParcel.
            CategorySelectorListViewModel(it.readValue(MainCategory::class.java.classLoader) as List<MainCategory>)
        }
        private final val SEE_MORE_LIMIT = 5
    }
}
