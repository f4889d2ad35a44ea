/*
 * Request for SearchFilterFragment that always stores the keyword and adds the Parceler-wrapped
 * filter only when one is given.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.searchfilter.SearchFilterFragment
import com.dranotra.ui.model.FilterModel

import org.parceler.Parcels

class SearchFilterFragmentRequest(keyword: String, filter: FilterModel?) : Request(SearchFilterFragment::class.java) {

    init {
        val bundle = Bundle().apply {
            putString(":extra-keyword", keyword)
            // A null filter leaves its key out of the bundle entirely, so a lookup of that key
            // returns null rather than an empty filter.
            filter?.let {
                putParcelable("com.dranotra.ui.model.FilterModel", Parcels.wrap(filter))
            }
        }
        extras = bundle
    }
}
