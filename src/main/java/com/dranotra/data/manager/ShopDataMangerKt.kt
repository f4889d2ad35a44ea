/*
 * Wraps the shop and logistic endpoints of API.shop as extension functions on DataManager. Each
 * function builds or forwards a request param and unwraps the response payload through
 * mapForResult. It then converts the payload into GuaranteeShopDTO lists, LogisticMethod lists or
 * a Boolean. Every request runs on the io scheduler and results arrive on the Android main thread,
 * so subscribers can touch views directly.
 */
@file:JvmName("ShopDataMangerKt")

package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.entity.ShopEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.data.param.ListEnabledLogisticBySellerIdParam
import com.dranotra.data.param.ListShopListByCharacterParamByCharacterParam
import com.dranotra.data.param.UpdateShopLogisticMethodParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.extensions.mapForResult
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.model.mapper.LogisticDataMapper
import com.dranotra.util.Lists

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The caller's params go to the API unchanged, and each ShopEntity becomes a GuaranteeShopDTO
 * through TransformModelFn.
 */
fun DataManager.listLatestGuaranteeShop(params: SSListParam): Observable<List<GuaranteeShopDTO>> {

    return API.shop.listLatestShop(params)
            .mapForResult { entityList: List<ShopEntity> ->
                Lists.transform(entityList, GuaranteeShopDTO.Companion.TransformModelFn())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Page and limit are set on the param so callers can page through the shops of a single character.
 */
fun DataManager.listShopByCharacter(character: String, page: Int, limit: Int): Observable<List<GuaranteeShopDTO>> {
    val param = ListShopListByCharacterParamByCharacterParam(character)
    param.page = page
    param.limit = limit

    return API.shop.listShopByCharacter(param)
            .mapForResult { entityList: List<ShopEntity> ->
                Lists.transform(entityList, GuaranteeShopDTO.Companion.TransformModelFn())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Builds one request per character and leaves page at the param's default. With ['A','B'],
 * concatEager subscribes to both requests at once but emits A's converted list before B's, as
 * separate emissions. An empty loadCharList completes without emitting.
 */
fun DataManager.listGuaranteeShopByChar(loadCharList: List<Char>, limit: Int):
        Observable<List<GuaranteeShopDTO>> {
    val loadParamList = ArrayList<Observable<ResultEntity<List<ShopEntity>>>>()
    for (char in loadCharList) {
        val param = ListShopListByCharacterParamByCharacterParam(char.toString())
        param.limit = limit
        loadParamList.add(API.shop.listShopByCharacter(param))
    }
    return Observable.concatEager(loadParamList)
            .mapForResult { entityList: List<ShopEntity> ->
                Lists.transform(entityList, GuaranteeShopDTO.Companion.TransformModelFn())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Uses the same mapper as listBaseLogistic, so both return LogisticMethod lists of the same shape.
 */
fun DataManager.listEnabledLogisticBySellerId(sellerId: String): Observable<List<LogisticMethod>> {
    val param = ListEnabledLogisticBySellerIdParam(sellerId)
    return API.shop.listEnabledLogistic(param)
            .mapForResult { it -> LogisticDataMapper.toLogisticMethodList(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.listBaseLogistic(): Observable<List<LogisticMethod>> {
    return API.shop.listBaseLogistic()
            .mapForResult { it ->
                LogisticDataMapper.toLogisticMethodList(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Success is reported as whether the returned user's shop is non-null, not as the raw response.
 */
fun DataManager.updateShopLogistic(param: UpdateShopLogisticMethodParam): Observable<Boolean> {
    return API.shop.updateShopLogistic(param)
            .mapForResult { user -> user.shop != null}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
