/*
 * Declares the cart endpoints as a Retrofit service. Retrofit generates the implementation: each
 * call turns its arguments into query parameters or a serialized request body. It returns a cold
 * Observable, and each subscription sends a fresh request. Every reply is parsed into ResultEntity
 * around cart entities or a list of strings.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.CartEntity
import com.dranotra.data.entity.CartSummaryEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.AddToCartParam
import com.dranotra.data.param.DeleteCartItemParam
import com.dranotra.data.param.UpdateCartQuantityParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface RetrofitCartAPI {

    /**
     * Cart
     */
    @Headers("Cache-Control: no-cache")
    @GET("v3/cart/list")
    fun listCartSummary(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<CartSummaryEntity>>>

    /**
     * Cache-Control: no-cache makes the HTTP layer revalidate with the server instead of reusing a
     * stored response, so repeated reads reflect recent cart changes.
     */
    @GET("v2/cart/seller/list")
    @Headers("Cache-Control: no-cache")
    fun listCartBySellerId(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<CartEntity>>>

    /**
     * Deletion is sent as a PUT with DeleteCartItemParam as the body, and the reply is a list of
     * strings rather than cart entities.
     */
    @PUT("v2/cart/delete")
    fun deleteCart(@Body params: DeleteCartItemParam): Observable<ResultEntity<List<String>>>

    /**
     * addToCart and updateCartQuantity share the same path; only the HTTP verb and the body type
     * tell them apart.
     */
    @POST("v3/cart")
    fun addToCart(@Body params: AddToCartParam): Observable<ResultEntity<CartEntity>>

    @PUT("v3/cart")
    fun updateCartQuantity(@Body params: UpdateCartQuantityParam): Observable<ResultEntity<CartEntity>>
}
