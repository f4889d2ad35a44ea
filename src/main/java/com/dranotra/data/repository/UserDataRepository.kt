/*
 * Implements UserRepository by forwarding every call to one RetrofitUserAPI held in the companion
 * object, so all instances of this class share that API. Each method turns its param object into
 * request data and returns the API's Observable unchanged. Most methods use getParams(), but
 * viewUser passes the param's qs instead. Nothing here maps, caches, switches threads or handles
 * errors. Callers get the ResultEntity wrappers exactly as the API produces them, and they decide
 * when to subscribe and on which scheduler.
 */
package com.dranotra.data.repository

import com.google.gson.JsonElement
import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitUserAPI
import com.dranotra.data.entity.CardEntity
import com.dranotra.data.entity.ShippingEntity
import com.dranotra.data.entity.UserEntity
import com.dranotra.data.entity.WishEntity
import com.dranotra.data.entity.base.ResultEntity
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
import com.dranotra.domain.repository.UserRepository
import io.reactivex.Observable

class UserDataRepository : UserRepository {

    companion object {

        /**
         * Built by RetrofitAPI.getUserApi() on the first call to any method, not when the
         * repository is constructed. Kotlin's default lazy is synchronized, so concurrent first
         * calls still create it only once.
         */
        private val mApi: RetrofitUserAPI by lazy {
            RetrofitAPI.getUserApi()
        }
    }

    override fun confirmEmail(): Observable<ResultEntity<JsonElement>> {
        return mApi.confirmEmail()
    }

    override fun addShippingAddress(params: AddShippingParam): Observable<ResultEntity<List<ShippingEntity>>>
            = mApi.addShippingAddress(params.getParams())

    override fun deleteShippingAddress(params: DeleteShippingParam): Observable<ResultEntity<List<ShippingEntity>>>
            = mApi.deleteShippingAddress(params.getParams())

    override fun listShippingAddress(params: SSListParam): Observable<ResultEntity<List<ShippingEntity>>>
            = mApi.listShippingAddress(params.getParams())

    override fun addCreditCard(params: AddCardParam): Observable<ResultEntity<List<CardEntity>>>
            = mApi.addCreditCard(params.getParams())


    override fun setCreditCardToDefault(params: SetDefaultCardParam): Observable<ResultEntity<List<CardEntity>>>
            = mApi.setCreditCardToDefault(params.getParams())

    /**
     * Deletion yields a UserEntity, while addCreditCard and setCreditCardToDefault yield
     * List<CardEntity>. A caller that shows the cards therefore has to handle this result
     * differently from the other card calls.
     */
    override fun deleteCreditCard(params: DeleteCardParam) : Observable<ResultEntity<UserEntity>>
            = mApi.deleteCreditCard(params.getParams())

    override fun listCreditCard(params: SSListParam): Observable<ResultEntity<List<CardEntity>>>
            = mApi.listCreditCard(params.getParams())

    override fun updateUserDetail(param: UpdateUserDetailParam): Observable<ResultEntity<UserEntity>>
            = mApi.updateUserDetail(param.getParams())

    override fun listSavedList(params: WishListParam): Observable<ResultEntity<List<WishEntity>>>
            = mApi.listSavedList(params.getParams())

    override fun countWishedStuff(params: CountWishedListParam): Observable<ResultEntity<Int>> {
        return mApi.countWishedStuff(params.getParams())
    }

    override fun userFollowAmount(params: UserFollowAmountParam): Observable<ResultEntity<Int>> {
        return mApi.userFollowAmount(params.getParams())
    }

    override fun userProfileDataByUserName(param: UserProfileParam): Observable<ResultEntity<UserEntity>> {
        return mApi.userProfileDataByUserName(param.getParams())
    }

    /**
     * Takes a WishListParam, the same type listSavedList uses, and sends its getParams() output to
     * the profile-by-id request.
     */
    override fun userProfileDataById(param: WishListParam): Observable<ResultEntity<UserEntity>> {
        return mApi.userProfileDataById(param.getParams())
    }

    override fun userUnlinkFacebook(): Observable<ResultEntity<UserEntity>> {
        return mApi.userUnlinkFacebook()
    }

    /**
     * The only method that passes params.qs rather than params.getParams(), so changes to what
     * getParams() builds do not reach this request.
     */
    override fun viewUser(params: ViewUserParam): Observable<ResultEntity<UserEntity>> {
        return mApi.viewUser(params.qs)
    }
}
