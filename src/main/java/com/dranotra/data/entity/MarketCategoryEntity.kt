/*
 * Gson-mapped market category with text, keyword and two path fields; a static factory builds one
 * from a single name.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class MarketCategoryEntity(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("keyword")
    var categoryType: String? = null
) {
    /**
     * Body properties, so equals, hashCode, copy and toString ignore both paths.
     */
    @SerializedName("path")
    var pathOut: String? = null

    @SerializedName("path_in")
    var pathIn: String? = null

    private constructor(name: String?, text: String?, pathIn: String?, pathOut: String?) : this(name, text) {
        this.pathIn = pathIn
        this.pathOut = pathOut
    }

    companion object {
        @JvmField
        val ALL = "all"

        @JvmStatic
        fun getMarketCategory(name: String?): MarketCategoryEntity {
            // "Food" gives text "food" and categoryType "Food"; null gives empty strings.
            return MarketCategoryEntity(name?.toLowerCase() ?: "", name ?: "")
        }
    }
}
