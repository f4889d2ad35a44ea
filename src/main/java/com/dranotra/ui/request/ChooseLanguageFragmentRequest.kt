/*
 * Request that opens ChooseLanguageFragment with setNoActionbar(true) and no arguments.
 */
package com.dranotra.ui.request

import com.dranotra.ui.fragment.ChooseLanguageFragment

class ChooseLanguageFragmentRequest() : Request(ChooseLanguageFragment::class.java) {
    init {
        setNoActionbar(true)
    }
}
