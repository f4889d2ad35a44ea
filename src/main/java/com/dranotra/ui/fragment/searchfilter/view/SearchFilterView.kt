/*
 * View contract for the search filter screen, adding a dialog display call.
 */
package com.dranotra.ui.fragment.searchfilter.view

import com.dranotra.ui.base.BaseView

interface SearchFilterView: BaseView {

    fun showDialog()
}
