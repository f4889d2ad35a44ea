/*
 * Declares the shop listing and logistic settings calls, each returned as an Observable of a
 * ResultEntity. These cover latest shops, shops by character, the base logistic methods, the
 * methods enabled for a seller, and updating a shop's methods.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.LogisticMethodEntity
import com.dranotra.data.entity.ShopEntity
import com.dranotra.data.entity.UserEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.ListEnabledLogisticBySellerIdParam
import com.dranotra.data.param.ListShopListByCharacterParamByCharacterParam
import com.dranotra.data.param.UpdateShopLogisticMethodParam
import com.dranotra.data.param.base.SSListParam
import io.reactivex.Observable

interface ShopRepository {

    fun listLatestShop(params: SSListParam)
            : Observable<ResultEntity<List<ShopEntity>>>

    fun listShopByCharacter(params: ListShopListByCharacterParamByCharacterParam)
            : Observable<ResultEntity<List<ShopEntity>>>

    /**
     * Takes no argument, unlike listEnabledLogistic, which narrows the list by seller. Both yield
     * LogisticMethodEntity lists.
     */
    fun listBaseLogistic()
            : Observable<ResultEntity<List<LogisticMethodEntity>>>

    fun listEnabledLogistic(params: ListEnabledLogisticBySellerIdParam)
            : Observable<ResultEntity<List<LogisticMethodEntity>>>

    /**
     * Returns the updated UserEntity rather than the logistic list.
     */
    fun updateShopLogistic(params: UpdateShopLogisticMethodParam)
            : Observable<ResultEntity<UserEntity>>
}
