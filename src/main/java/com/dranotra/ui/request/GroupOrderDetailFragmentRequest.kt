/*
 * Request for GroupOrderDetailFragment that calls setNoActionbar(true) and passes the group order
 * id under ARG_GROUP_ORDER_ID.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.order.GroupOrderDetailFragment

class GroupOrderDetailFragmentRequest(groupOrderId: String) : Request(GroupOrderDetailFragment::class.java){
    init {
        setNoActionbar(true)
        val bundle = Bundle().apply {
            putString(GroupOrderDetailFragment.ARG_GROUP_ORDER_ID, groupOrderId)
        }
        extras = bundle
    }
}
