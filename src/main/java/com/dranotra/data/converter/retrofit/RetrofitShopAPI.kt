/*
 * Lists shops and logistic methods and updates which logistic providers a shop has enabled. The
 * brand listings use paths relative to the base URL, while all logistic calls use absolute URLs.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.LogisticMethodEntity
import com.dranotra.data.entity.ShopEntity
import com.dranotra.data.entity.UserEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface RetrofitShopAPI {

    @GET("v2/brand/list/new")
    fun listLatestShop(@QueryMap params: Map<String, String>) : Observable<ResultEntity<List<ShopEntity>>>

    /**
     * This call differs from listLatestShop only by path; any filtering comes entirely from the
     * params map.
     */
    @GET("v2/brand/list")
    fun listShopByCharacter(@QueryMap params: Map<String, String>) : Observable<ResultEntity<List<ShopEntity>>>

    @GET("https://api.market.example/shop/logistic/list")
    fun listEnabledLogistic(@QueryMap params: Map<String, String>) : Observable<ResultEntity<List<LogisticMethodEntity>>>

    /**
     * Takes no filters and returns the base set of logistic providers, as opposed to the
     * shop-specific list above.
     */
    @GET("https://api.market.example/logisticProvider/list")
    fun listBaseLogistic() : Observable<ResultEntity<List<LogisticMethodEntity>>>

    /**
     * Sends a single form field, logisticProviders, as one string, so any set of providers has to
     * be encoded into that string by the caller. The reply is the updated UserEntity.
     */
    @PUT("https://api.market.example/shop/logistic")
    @FormUrlEncoded
    fun updateLogisticMethod(@Field("logisticProviders") params: String) : Observable<ResultEntity<UserEntity>>
}
