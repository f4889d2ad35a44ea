/*
 * Implements the domain ShopRepository by forwarding each call to a single RetrofitShopAPI and
 * returning its Observable unchanged, with no mapping, caching or error handling in between. Each
 * param object is unwrapped to its params field before the call, except in listBaseLogistic, which
 * takes no input.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitShopAPI
import com.dranotra.data.entity.LogisticMethodEntity
import com.dranotra.data.entity.ShopEntity
import com.dranotra.data.entity.UserEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.ListEnabledLogisticBySellerIdParam
import com.dranotra.data.param.ListShopListByCharacterParamByCharacterParam
import com.dranotra.data.param.UpdateShopLogisticMethodParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.domain.repository.ShopRepository

import io.reactivex.Observable

class ShopDataRepository : ShopRepository {

    override fun listShopByCharacter(params: ListShopListByCharacterParamByCharacterParam):
            Observable<ResultEntity<List<ShopEntity>>> {
        return mApi.listShopByCharacter(params.params)
    }

    override fun listLatestShop(params: SSListParam):
            Observable<ResultEntity<List<ShopEntity>>> {
        return mApi.listLatestShop(params.params)
    }

    override fun listEnabledLogistic(params: ListEnabledLogisticBySellerIdParam)
            : Observable<ResultEntity<List<LogisticMethodEntity>>> {
        return mApi.listEnabledLogistic(params.params)
    }

    override fun listBaseLogistic()
            : Observable<ResultEntity<List<LogisticMethodEntity>>> {
        return mApi.listBaseLogistic()
    }

    /**
     * Although it is named for shop logistics, it forwards to updateLogisticMethod and yields a
     * ResultEntity of UserEntity, so callers receive a user entity rather than a shop or a
     * logistic list.
     */
    override fun updateShopLogistic(params: UpdateShopLogisticMethodParam):
            Observable<ResultEntity<UserEntity>> {
        return mApi.updateLogisticMethod(params.params)
    }

    companion object {
        /**
         * The API lives in the companion and is built lazily, so it is fetched from RetrofitAPI
         * once, on first use by any instance, and then shared by all of them.
         */
        private val mApi: RetrofitShopAPI by lazy {
            RetrofitAPI.getShopApi()
        }
    }
}
