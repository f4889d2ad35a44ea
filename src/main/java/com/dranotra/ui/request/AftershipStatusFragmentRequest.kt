/*
 * Request for AftershipStatusFragment that passes the given id as a string under the fragment's
 * EXTRA_ID key.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.aftership.AftershipStatusFragment

class AftershipStatusFragmentRequest(Id: String) : Request(AftershipStatusFragment::class.java) {
    init {
        extras = Bundle().apply {
            putString(AftershipStatusFragment.EXTRA_ID, Id)
        }
    }
}
