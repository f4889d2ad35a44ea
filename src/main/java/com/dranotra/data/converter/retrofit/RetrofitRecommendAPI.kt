/*
 * Fetches one page of recommended items, filtered by categories, from an absolute URL.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.RecommendEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface RetrofitRecommendAPI {
    /**
     * categories is sent once per non-null entry; an empty list adds no categories parameter at
     * all.
     */
    @GET("https://api.market.example/feature/list")
    fun listRecommend(@Query("page") page: Int, @Query("limit") limit: Int, @Query("categories") listCategory: List<String?>): Observable<ResultEntity<List<RecommendEntity>>>
}
