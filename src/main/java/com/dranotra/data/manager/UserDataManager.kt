/*
 * Extension functions on DataManager turn the user endpoints under API.user into RxJava
 * Observables for the UI layer. Each builds a request param object where one is needed and calls
 * the endpoint. It passes the response through mapForResult with a conversion lambda, usually a
 * data mapper that yields UI models. The work is subscribed on the io scheduler and results are
 * observed on the Android main thread. The only chained call is deleteCard, which follows the
 * delete request with a fresh listCard request.
 */
package com.dranotra.data.manager

import com.google.gson.JsonElement
import com.dranotra.data.DataManager
import com.dranotra.data.param.AddCardParam
import com.dranotra.data.param.AddShippingParam
import com.dranotra.data.param.CountWishedListParam
import com.dranotra.data.param.DeleteCardParam
import com.dranotra.data.param.DeleteShippingParam
import com.dranotra.data.param.SetDefaultCardParam
import com.dranotra.data.param.UpdateUserDetailParam
import com.dranotra.data.param.UserFollowAmountParam
import com.dranotra.data.param.UserProfileParam
import com.dranotra.data.param.ViewUserParam
import com.dranotra.data.param.WishListParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.extensions.mapForResult
import com.dranotra.ui.model.CardModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.ShippingModel
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.model.mapper.CardDataMapper
import com.dranotra.ui.model.mapper.ShippingDataMapper
import com.dranotra.ui.model.mapper.StuffDataMapper
import com.dranotra.ui.model.mapper.UserDataMapper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The identity lambda hands the JSON result to the caller without conversion.
 */
fun DataManager.confirmEmail(): Observable<JsonElement> {
    return API.user.confirmEmail()
        .mapForResult { it }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The endpoint answers with a shipping list, so the caller gets the list as the server returns it
 * after the add, mapped to ShippingModel.
 */
fun DataManager.addShippingAddress(params: AddShippingParam): Observable<List<ShippingModel>> {
    return API.user.addShippingAddress(params)
        .mapForResult { entityList -> ShippingDataMapper.toShippingModelList(entityList) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Only the shipping id is sent; like the add call, the response is mapped as a full shipping list.
 */
fun DataManager.deleteShippingAddress(shippingId: String): Observable<List<ShippingModel>> {
    val params = DeleteShippingParam(shippingId)

    return API.user.deleteShippingAddress(params)
        .mapForResult { entityList -> ShippingDataMapper.toShippingModelList(entityList) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * SSListParam is built with its own defaults; no limit or page is set here.
 */
fun DataManager.listShippingAddress(): Observable<List<ShippingModel>> {
    val params = SSListParam()

    return API.user.listShippingAddress(params)
        .mapForResult { entityList -> ShippingDataMapper.toShippingModelList(entityList) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.addCreditCard(params: AddCardParam): Observable<List<CardModel>> {
    return API.user.addCreditCard(params)
        .mapForResult { entityList -> CardDataMapper.toCardModelList(entityList) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The response is mapped as the full card list, so the caller can redraw every card with the new
 * default.
 */
fun DataManager.setCreditCardToDefault(cardId: String): Observable<List<CardModel>> {
    val params = SetDefaultCardParam(cardId)

    return API.user.setCreditCardToDefault(params)
        .mapForResult { entityList -> CardDataMapper.toCardModelList(entityList) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The delete response is not passed through mapForResult. flatMap ignores each emitted value and
 * subscribes to listCard, so the caller receives the reloaded list. An error from the delete
 * request ends the chain before any listing is requested.
 */
fun DataManager.deleteCard(cardId: String): Observable<List<CardModel>> {
    val params = DeleteCardParam(cardId)
    // After deleting, reload the full card list
    return API.user.deleteCreditCard(params)
        .flatMap { listCard() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.listCard(): Observable<List<CardModel>> {
    val params = SSListParam()

    return API.user.listCreditCard(params)
        .mapForResult { entityList -> CardDataMapper.toCardModelList(entityList) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * This mapping uses UserModel.transformEntity rather than UserDataMapper, and asserts no non-null
 * result.
 */
fun DataManager.saveUpdatedUserDetail(params: UpdateUserDetailParam): Observable<UserModel> {
    return API.user.updateUserDetail(params)
        .mapForResult { entity -> UserModel.transformEntity(entity) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The page size is fixed at 15. For example, page 2 asks for the second block of 15 entries.
 */
fun DataManager.listWishedStuff(userId: String, page: Int): Observable<List<MarketStuffModel>> {
    val params = WishListParam(userId).apply {
        limit = 15
        // Inside apply, a bare page resolves to the function parameter, so this.page is needed to
        // set the property.
        this.page = page
    }

    // Each entry's stuff is converted. A null from toMarketStuffModel makes the !! throw
    // NullPointerException inside the mapping lambda.
    return API.user.listSavedList(params)
        .mapForResult { entityList ->
            entityList.map { item ->
                StuffDataMapper.toMarketStuffModel(item.stuff)!!
            }

        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The count is emitted as returned, with no conversion.
 */
fun DataManager.countWishedStuff(userId: String): Observable<Int> {
    val params = CountWishedListParam(userId)

    return API.user.countWishedStuff(params)
        .mapForResult { it }
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Both type and userId are forwarded unchanged inside UserFollowAmountParam.
 */
fun DataManager.userFollowAmount(type: String, userId: String): Observable<Int> {
    val params = UserFollowAmountParam(type, userId)
    return API.user.userFollowAmount(params)
        .mapForResult { it }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The !! throws NullPointerException if UserDataMapper.toUserModel returns null for the response.
 */
fun DataManager.userProfileDataByUserName(username: String): Observable<UserModel> {
    val params = UserProfileParam(username)
    return API.user.userProfileDataByUserName(params)
        .mapForResult { item ->
            UserDataMapper.toUserModel(item)!!
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.userProfileDataById(userId: String): Observable<UserModel> {
    // WishListParam carries the user id here, and limit and page are not set.
    val params = WishListParam(userId)
    return API.user.userProfileDataById(params)
        .mapForResult { item ->
            UserDataMapper.toUserModel(item)!!
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * No request param is sent. The returned user is mapped the same way as in the profile lookups.
 */
fun DataManager.userUnlinkFacebook(): Observable<UserModel> {
    return API.user.userUnlinkFacebook()
        .mapForResult { item ->
            UserDataMapper.toUserModel(item)!!
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * ViewUserParam is built with no arguments. As in the other user calls, a null mapping result
 * throws at the !!.
 */
fun DataManager.viewUser(): Observable<UserModel> {
    val params = ViewUserParam()
    return API.user.viewUser(params)
        .mapForResult { item ->
            UserDataMapper.toUserModel(item)!!
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
