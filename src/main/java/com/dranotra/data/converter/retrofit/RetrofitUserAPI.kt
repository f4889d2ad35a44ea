/*
 * Handles account data for the user: profile lookups by id or username, profile updates, and the
 * email verification request. It also covers unlinking Facebook, follow and wish counts, saved
 * credit cards, shipping addresses and the wish list. Only viewUser uses a path relative to the
 * base URL; every other call uses an absolute URL. Adding a card, setting the default card, and
 * adding or removing an address all return the full list after the change.
 */
package com.dranotra.data.converter.retrofit

import com.google.gson.JsonElement
import com.dranotra.data.entity.CardEntity
import com.dranotra.data.entity.ShippingEntity
import com.dranotra.data.entity.UserEntity
import com.dranotra.data.entity.WishEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RetrofitUserAPI {

    /**
     * User
     */
    @GET("v2/user/view")
    fun viewUser(@Query("qs") qs: String): Observable<ResultEntity<UserEntity>>

    /**
     * The two profile lookups differ only in path and take all of their parameters from the map.
     */
    @GET("https://api.market.example/user/view")
    fun userProfileDataById(
        @QueryMap params: Map<String, String>
    ): Observable<ResultEntity<UserEntity>>

    @GET("https://api.market.example/user/username/view")
    fun userProfileDataByUserName(
        @QueryMap params: Map<String, String>
    ): Observable<ResultEntity<UserEntity>>

    /**
     * This POST carries the changes as URL query parameters rather than a body, so Retrofit sends
     * an empty body.
     */
    @POST("https://api.market.example/user/update")
    fun updateUserDetail(@QueryMap params: Map<String, String>): Observable<ResultEntity<UserEntity>>

    /**
     * The response stays a raw Gson JsonElement, so no entity shape is assumed for it.
     */
    @GET("https://api.market.example/user/verifyemail/request")
    fun confirmEmail(): Observable<ResultEntity<JsonElement>>

    /**
     * Takes no parameters and returns the updated UserEntity.
     */
    @GET("https://api.market.example/user/facebook/unlink")
    fun userUnlinkFacebook(): Observable<ResultEntity<UserEntity>>

    /**
     * The count comes back as a bare Int inside ResultEntity, as in countWishedStuff.
     */
    @GET("https://api.market.example/user/follow/count")
    fun userFollowAmount(@QueryMap params: Map<String, String>): Observable<ResultEntity<Int>>

    @GET("https://api.market.example/user/wish/count")
    fun countWishedStuff(@QueryMap params: Map<String, String>): Observable<ResultEntity<Int>>

    /**
     * Credit card
     */
    @POST("https://api.market.example/user/payment/card/token")
    @FormUrlEncoded
    fun addCreditCard(@FieldMap params: Map<String, String>): Observable<ResultEntity<List<CardEntity>>>

    @GET("https://api.market.example/user/payment/card")
    fun listCreditCard(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<CardEntity>>>

    /**
     * Returns the whole card list after the default card changes.
     */
    @PUT("https://api.market.example/user/payment/card/default")
    @FormUrlEncoded
    fun setCreditCardToDefault(@FieldMap params: Map<String, String?>): Observable<ResultEntity<List<CardEntity>>>

    /**
     * DELETE sends no body here, so the card is identified through query parameters. The reply is
     * a UserEntity, not the card list that the other card calls return.
     */
    @DELETE("https://api.market.example/user/payment/card")
    fun deleteCreditCard(@QueryMap params: Map<String, String>): Observable<ResultEntity<UserEntity>>

    /**
     * Shipping address
     */
    @GET("https://api.market.example/user/address")
    fun listShippingAddress(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<ShippingEntity>>>

    /**
     * Retrofit ignores annotation order, so this is the same POST form-encoded setup as
     * deleteShippingAddress.
     */
    @FormUrlEncoded
    @POST("https://api.market.example/user/address")
    fun addShippingAddress(@FieldMap params: Map<String, String?>): Observable<ResultEntity<List<ShippingEntity>>>

    /**
     * Removal is a form-encoded POST to a remove path, and the reply is the remaining addresses.
     */
    @POST("https://api.market.example/user/address/remove")
    @FormUrlEncoded
    fun deleteShippingAddress(@FieldMap params: Map<String, String?>): Observable<ResultEntity<List<ShippingEntity>>>

    /**
     * Returns WishEntity items, filtered by whatever the params map carries.
     */
    @GET("https://api.market.example/user/wish/list")
    fun listSavedList(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<WishEntity>>>
}
