/*
 * Passes four user-detail fields to addParam; all are non-null, so every key is always added.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class UpdateUserDetailParam(
    val firstName: String,
    val lastName: String,
    val username: String,
    val detail: String
) : SSParam() {

    /**
     * The keys are all lowercase, unlike the property names.
     */
    override fun composeParams() {
        addParam("firstname", firstName)
        addParam("lastname", lastName)
        addParam("username", username)
        addParam("detail", detail)
    }
}
