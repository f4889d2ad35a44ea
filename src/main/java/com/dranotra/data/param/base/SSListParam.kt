/*
 * Base for list requests: page, limit and categories are set after construction, and each is added
 * only when non-null; subclasses call super.composeParams() to include them.
 */
package com.dranotra.data.param.base

open class SSListParam : SSParam() {
    var page: Int? = null

    var limit: Int? = null

    var categories: String? = null

    override fun composeParams() {
        // For example, page 2 with no limit adds only "page" = "2".
        page?.let {
            addParam("page", page.toString())
        }

        limit?.let {
            addParam("limit", limit.toString())
        }

        categories?.let {
            addParam("categories", categories)
        }
    }
}
