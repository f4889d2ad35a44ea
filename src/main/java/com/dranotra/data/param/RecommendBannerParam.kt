/*
 * Plain holder of paging values and category names for a banner request.
 */
package com.dranotra.data.param

class RecommendBannerParam(
    var page: Int,
    var limit: Int,
    var listCategory: List<String>
)
