/*
 * Reads points data: paged point history, the points redeemable against a set of cart items, and
 * the points a stuff item yields. Every call sends no-cache, so point balances are never served
 * from a stored response.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.PointEntity
import com.dranotra.data.entity.PointHistoryEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RetrofitPointAPI {
    @Headers("Cache-Control: no-cache")
    @GET("v2/point/history")
    fun listPointHistory(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<PointHistoryEntity>>>

    /**
     * cartIds repeats once per element and Retrofit skips null elements, so ["a", null, "b"]
     * yields cartIds=a&cartIds=b. discount is sent as the Double's string form, for example 5.0.
     */
    @Headers("Cache-Control: no-cache")
    @GET("v2/cart/point/redeem")
    fun getUsablePoint(@Query("cartIds") cartIds: List<String?>,
                       @Query("discount") discount: Double,
                       @Query("qs") qs: String): Observable<ResultEntity<PointEntity>>

    /**
     * The result is a bare Int inside ResultEntity.
     */
    @Headers("Cache-Control: no-cache")
    @GET("stuff/point")
    fun getStuffPoint(@QueryMap params: Map<String, String>): Observable<ResultEntity<Int>>
}
