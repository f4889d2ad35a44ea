/*
 * Declares the cart operations, each returned as an Observable of a ResultEntity: listing by
 * seller, listing summaries, changing quantity, deleting and adding.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.CartEntity
import com.dranotra.data.entity.CartSummaryEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.AddToCartParam
import com.dranotra.data.param.DeleteCartItemParam
import com.dranotra.data.param.ListCartBySellerIdParam
import com.dranotra.data.param.UpdateCartQuantityParam
import com.dranotra.data.param.base.SSListParam
import io.reactivex.Observable

interface CartRepository {

    fun listCartBySellerId(params: ListCartBySellerIdParam)
            : Observable<ResultEntity<List<CartEntity>>>

    fun listCartSummary(params: SSListParam)
            : Observable<ResultEntity<List<CartSummaryEntity>>>

    fun updateCartQuantity(params: UpdateCartQuantityParam)
            : Observable<ResultEntity<CartEntity>>

    /**
     * Yields a list of strings rather than cart entities, unlike the quantity and add calls, which
     * return the affected CartEntity.
     */
    fun deleteCart(params: DeleteCartItemParam)
            : Observable<ResultEntity<List<String>>>

    fun addToCart(params: AddToCartParam)
            : Observable<ResultEntity<CartEntity>>
}
