/*
 * Forwards each cart operation to a Retrofit cart API and returns its Observable unchanged, with
 * no caching or mapping in between. The add and quantity-update calls send their parameter object
 * whole, while the delete call sends its object whole too and the list calls unwrap only the
 * `params` field of theirs. All instances share one API handle held in the companion object.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitCartAPI
import com.dranotra.data.entity.CartEntity
import com.dranotra.data.entity.CartSummaryEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.AddToCartParam
import com.dranotra.data.param.DeleteCartItemParam
import com.dranotra.data.param.ListCartBySellerIdParam
import com.dranotra.data.param.UpdateCartQuantityParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.domain.repository.CartRepository

import io.reactivex.Observable

class CartDataRepository : CartRepository {
    companion object {
        /**
         * Built on first use and then shared by every instance, since it lives in the companion
         * object; Kotlin's default lazy mode synchronizes that first initialization.
         */
        private val mApi: RetrofitCartAPI by lazy { RetrofitAPI.cartApi }
    }

    override fun addToCart(params: AddToCartParam): Observable<ResultEntity<CartEntity>> {
        return mApi.addToCart(params)
    }

    override fun updateCartQuantity(params: UpdateCartQuantityParam): Observable<ResultEntity<CartEntity>> {
        return mApi.updateCartQuantity(params)
    }

    override fun deleteCart(params: DeleteCartItemParam): Observable<ResultEntity<List<String>>> {
        return mApi.deleteCart(params)
    }

    override fun listCartSummary(params: SSListParam): Observable<ResultEntity<List<CartSummaryEntity>>> {
        return mApi.listCartSummary(params.params)
    }

    override fun listCartBySellerId(params: ListCartBySellerIdParam): Observable<ResultEntity<List<CartEntity>>> {
        return mApi.listCartBySellerId(params.params)
    }
}
