/*
 * Cart operations for DataManager: each function builds a request param that carries a GraphQL
 * field-selection string, calls the cart API and converts the response into UI models through
 * mapForResult and CartDataMapper. Network work is subscribed on the IO scheduler and results
 * arrive on the Android main thread. QS_CART is the shared selection for one cart item, used by
 * add, update and list-by-seller. Deleting is chained into a fresh summary fetch, so callers
 * receive the updated summary list.
 */
package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.AddToCartParam
import com.dranotra.data.param.DeleteCartItemParam
import com.dranotra.data.param.ListCartBySellerIdParam
import com.dranotra.data.param.UpdateCartQuantityParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.extensions.mapForResult
import com.dranotra.graphql.graphQL
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.mapper.CartDataMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Selection for a single cart item: its id, owner, the nested stuff with its promotion, the
 * seller, and the quantity, price and status fields.
 */
private val QS_CART = graphQL {
  query("_id")
  query("userId")
  query("stuff") {
    graphQL {
      query("_id")
      query("path")
      query("name")
      query("market")
      query("promotion") {
        graphQL {
          query("enabled")
          query("originalPrice")
        }
      }
    }
  }
  query("seller") {
    graphQL {
      query("_id")
      query("name")
      query("logo")
    }
  }
  query("label")
  query("quantity")
  query("availableQuantity")
  query("price")
  query("status")
  query("createdDate")
  query("totalPrice")
  query("point")
}

/**
 * Add item to cart.
 */
fun DataManager.addToCart(
  stuffId: String,
  quantity: Int,
  label: String?
) = API.cart.addToCart(AddToCartParam(stuffId, quantity, label, QS_CART.query))
  .mapForResult { CartDataMapper.toCartModel(it) }
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())

/**
 * Updates the quantity of the cart item.
 */
fun DataManager.updateCartQuantity(
  cartId: String,
  quantity: Int
) = API.cart.updateCartQuantity(UpdateCartQuantityParam(cartId, quantity).apply {
  // The selection is set on the param after it is constructed, whereas addToCart passes it to the
  // constructor.
  qs = QS_CART.query
}).mapForResult { CartDataMapper.toCartModel(it) }
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())

/**
 * Delete the selected cart item(s).
 */
fun DataManager.deleteCart(
  cartIdList: List<String>
) = API.cart.deleteCart(DeleteCartItemParam(cartIdList))
  .mapForResult { it }
  .flatMap { listCartSummary() }
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())

/**
 * Returns the summary of user's shopping cart.
 */
fun DataManager.listCartSummary() = API.cart.listCartSummary(SSListParam().apply {
  // The summary selection is built anew on each call and nests cart items, seller and enabled
  // logistics.
  this.qs = graphQL {
    query("carts") { QS_CART }
    query("seller") {
      graphQL {
        query("_id")
        query("name")
        query("logo")
      }
    }
    query("enabledLogistics") {
      graphQL {
        query("name")
        query("label")
        query("price")
        // Each logistics option gives the pricing and free-threshold fields.
        query("options") {
          graphQL {
            query("nextItemPrice")
            query("freeQuantity")
            query("freePrice")
          }
        }
      }
    }
  }.query
}).mapForResult { CartDataMapper.toCartSummaryModelList(it) }
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())

/**
 * Lists the cart items of the given seller.
 */
fun DataManager.listCartBySellerId(sellerId: String) = API.cart.listCartBySellerId(ListCartBySellerIdParam(sellerId).apply {
  // This uses the same selection as add and update, so every listed item has the same fields for
  // CartDataMapper.
  qs = QS_CART.query
}).mapForResult { CartDataMapper.toCartModelList(it) }
  .subscribeOn(Schedulers.io())
  .observeOn(AndroidSchedulers.mainThread())
