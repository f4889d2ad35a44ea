/*
 * Declares the user account operations, each returned as an Observable of a ResultEntity. They
 * cover email confirmation, shipping addresses, credit cards and profile updates. They also cover
 * saved lists and counts, profile lookup by user name or id, unlinking Facebook and viewing a
 * user. UserDataRepository implements this interface by forwarding every call to the user API.
 */
package com.dranotra.domain.repository

import com.google.gson.JsonElement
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
import io.reactivex.Observable

interface UserRepository {

    /**
     * Takes no argument and yields a raw Gson JsonElement, so callers must read the payload
     * structure themselves.
     */
    fun confirmEmail()
            : Observable<ResultEntity<JsonElement>>

    // ShippingAddress

    fun addShippingAddress(params: AddShippingParam)
            : Observable<ResultEntity<List<ShippingEntity>>>

    /**
     * Both add and delete yield the full ShippingEntity list, the same shape listShippingAddress
     * returns.
     */
    fun deleteShippingAddress(params: DeleteShippingParam)
            : Observable<ResultEntity<List<ShippingEntity>>>

    fun listShippingAddress(params: SSListParam)
            : Observable<ResultEntity<List<ShippingEntity>>>

    // CreditCard

    fun addCreditCard(params: AddCardParam)
            : Observable<ResultEntity<List<CardEntity>>>

    fun setCreditCardToDefault(params: SetDefaultCardParam)
            : Observable<ResultEntity<List<CardEntity>>>

    /**
     * Yields a UserEntity, while the other card calls yield CardEntity lists.
     */
    fun deleteCreditCard(params: DeleteCardParam)
            : Observable<ResultEntity<UserEntity>>

    fun listCreditCard(params: SSListParam)
            : Observable<ResultEntity<List<CardEntity>>>

    fun updateUserDetail(param: UpdateUserDetailParam)
            : Observable<ResultEntity<UserEntity>>

    // WishList

    fun listSavedList(params: WishListParam)
            : Observable<ResultEntity<List<WishEntity>>>

    /**
     * Returns a bare Int count rather than a list of wished items.
     */
    fun countWishedStuff(params: CountWishedListParam)
            : Observable<ResultEntity<Int>>

    fun userFollowAmount(params: UserFollowAmountParam)
            : Observable<ResultEntity<Int>>

    fun userProfileDataByUserName(param: UserProfileParam)
            : Observable<ResultEntity<UserEntity>>

    /**
     * Takes WishListParam, the same type listSavedList uses, rather than a dedicated profile
     * param.
     */
    fun userProfileDataById(param: WishListParam)
            : Observable<ResultEntity<UserEntity>>

    fun userUnlinkFacebook()
            : Observable<ResultEntity<UserEntity>>

    fun viewUser(params: ViewUserParam)
            : Observable<ResultEntity<UserEntity>>
}
