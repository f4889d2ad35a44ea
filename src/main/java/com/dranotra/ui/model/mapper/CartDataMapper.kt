/*
 * Converts cart entities into UI models and turns selected carts back into transaction request
 * parameters. A summary entity is mapped top down into its seller, its carts and its logistic
 * methods. Shipping, logistic and promotion mapping is handed to the other mappers. On the way
 * out, carts are regrouped per seller by toSelectedCartSummaryList, then each group becomes one
 * GroupCartParam.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.CartEntity
import com.dranotra.data.entity.CartSummaryEntity
import com.dranotra.data.entity.LogisticEntity
import com.dranotra.data.entity.TransactionStuffEntity
import com.dranotra.data.entity.TransactionUserEntity
import com.dranotra.data.param.CreateTransactionParam
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartStuffModel
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.CartUserModel

object CartDataMapper {

    fun toCartSummaryModelList(entityList: List<CartSummaryEntity>) : List<CartSummaryModel>{
        return entityList.mapNotNull {
            CartDataMapper.toCartSummaryModel(it)
        }
    }

    /**
     * Returns null for a null entity; otherwise seller and carts must be present or !! throws
     * NullPointerException, while missing enabledLogistics becomes an empty list.
     */
    fun toCartSummaryModel(entity: CartSummaryEntity?) : CartSummaryModel?{
        if (entity == null){
            return null
        }
        with(entity){
            return CartSummaryModel(
                seller = CartDataMapper.toCartUserModel(this.seller)!!,
                cartList = CartDataMapper.toCartModelList(this.carts!!),
                enabledLogisticList = LogisticDataMapper.toLogisticMethodList(this.enabledLogistics
                    ?: emptyList())
            )
        }
    }

    /**
     * Only id is forced non-null; the other fields pass through as they are.
     */
    fun toCartUserModel(entity: TransactionUserEntity?) : CartUserModel? {
        if (entity == null){
            return null
        }
        with(entity){
            return CartUserModel(
                id = entity.id!!, email = entity.email,
                logo = entity.logo, avatar = entity.avatar,
                name = entity.name, tel = entity.tel,
                shipping = ShippingDataMapper.toShippingModel(entity.shipping)
            )
        }
    }

    fun toCartModelList(entityList: List<CartEntity>): List<CartModel>{
        return entityList.mapNotNull{
            CartDataMapper.toCartModel(it)
        }
    }

    /**
     * Throws NullPointerException if id, quantity, availableQuantity, price, status, createdDate
     * or totalPrice is null; seller and stuff may map to null, and point becomes earnPoint.
     */
    fun toCartModel(entity: CartEntity?): CartModel? {
        if (entity == null){
            return null
        }else
            with(entity){
                return CartModel(
                    id = entity.id!!, userId = entity.userId, seller = CartDataMapper.toCartUserModel(entity.seller),
                    stuff = CartDataMapper.toCartStuffModel(entity.stuff), quantity = entity.quantity!!,
                    availableQuantity = entity.availableQuantity!!, price = entity.price!!, label = entity.label, status = entity.status!!,
                    createdDate = entity.createdDate!!, earnPoint = entity.point, totalPrice = entity.totalPrice!!
                )
            }
    }

    /**
     * id, name and path must be present, and path is stored as stuffPath.
     */
    fun toCartStuffModel(entity: TransactionStuffEntity?): CartStuffModel?{
        if (entity == null){
            return null
        }else
            with(entity){
                return CartStuffModel(
                    id = entity.id!!, name = entity.name!!, stuffPath = entity.path!!,
                    market = entity.market, quantity = entity.quantity,
                    promotion = PromotionDataMapper.toPromotionModel(entity.promotion)

                )
            }
    }

     /**
      * Builds one summary per seller id from the selected carts, e.g. carts A and C from seller s1
      * and B from s2 give s1 with [A, C] then s2 with [B], since groupBy keeps first-seen key
      * order.
      */
     fun toSelectedCartSummaryList(
        cartList: List<CartModel>, cartSummaryList: List<CartSummaryModel>?): List<CartSummaryModel>{
          return cartList.groupBy {
             it.seller?.id
        }.toList().map { pair: Pair<String?, List<CartModel>> ->
            var cartSum: CartSummaryModel? = cartSummaryList?.find { it.seller.id == pair.first }
            CartSummaryModel(
                cartList = pair.second,
                enabledLogisticList = cartSum?.enabledLogisticList,
                seller = cartSum?.seller ?: pair.second.firstOrNull()?.seller!!
            )
        }
    }

    fun toGroupCartParamList(entityList: List<CartSummaryModel>): List<CreateTransactionParam.GroupCartParam>{
        return entityList.map {
            CartDataMapper.toGroupCartParam(it)
        }
    }

    /**
     * The fee comes from the selected logistic's calculate with the summed cart quantities and
     * totalPrice, e.g. quantities 2 and 3 give calculate(5, totalPrice); with nothing selected the
     * fee is 0f.
     */
    fun toGroupCartParam(entity: CartSummaryModel): CreateTransactionParam.GroupCartParam {
        val cartList :List<CartModel> = entity.cartList
        return CreateTransactionParam.GroupCartParam(
            sellerId = entity.seller.id, logistic = LogisticEntity.createForCreateOrderRequest(entity.selectedLogistic?.name?: ""
                , entity.selectedLogistic?.calculate(cartList.sumBy { it.quantity }, entity.totalPrice)?: 0f),
            remark = entity.remark, cartIds = cartList.map { it.id }
        )
    }
}
