/*
 * Request for VerticalStuffListFragment with two constructors: one passes only the page name, and
 * the other also adds a stuff id.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.verticalstufflist.VerticalStuffListFragment

class VerticalStuffListFragmentRequest : Request {
    constructor(pageName: String) : super(VerticalStuffListFragment::class.java) {
        val bundle = Bundle().apply {
            putString(VerticalStuffListFragment.EXTRA_PAGE, pageName)
        }
        extras = bundle
    } 
    
    /**
     * Delegating to the one-argument constructor sets extras first. This body then replaces them
     * with a new bundle that holds both the page name and the stuff id.
     */
    constructor(pageName: String, stuffId: String) : this(pageName) {
        val bundle = Bundle().apply {
            putString(VerticalStuffListFragment.EXTRA_PAGE, pageName)
            putString(VerticalStuffListFragment.EXTRA_STUFF_ID, stuffId)
        }
        extras = bundle
    }
}
