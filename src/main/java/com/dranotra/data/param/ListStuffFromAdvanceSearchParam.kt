/*
 * Builds advanced-search params on top of the base list composition. The keyword is added on every
 * call, while subCategory, the price bounds, owner, the promotion flag, sort and order are each
 * added only when non-null. Numbers and the boolean are turned into strings.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListStuffFromAdvanceSearchParam(
        val keyword: String,
        val price: List<String>?,
        val mainCategory: List<String>?,
        val subCategory: String?,
        val fromPrice: Int?,
        val toPrice: Int?,
        val owner: String?,
        val containPromotion: Boolean?,
        val sort: String?,
        val order: String?
) : SSListParam() {

    override fun composeParams() {
        super.composeParams()

        addParam("keyword", keyword)
        subCategory?.let { addParam("subCategory", it) }
        // For example, a fromPrice of 100 is sent as "100", and a null fromPrice leaves the key
        // out.
        fromPrice?.let { addParam("fromPrice", it.toString()) }
        toPrice?.let { addParam("toPrice", it.toString()) }
        owner?.let { addParam("owner", it) }
        containPromotion?.let { addParam("containPromotion", it.toString()) }
        sort?.let { addParam("sort", it) }
        order?.let { addParam("order", it) }
    }
}
