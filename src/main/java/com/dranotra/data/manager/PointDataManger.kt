/*
 * Extension functions on DataManager that fetch loyalty point data. Each builds a request
 * parameter object, sends it through API.point, turns the response into UI-facing values with
 * mapForResult, and runs the call on the IO scheduler with results delivered on the Android main
 * thread. Two of the requests carry a graphQL field-selection string that decides which response
 * fields the server returns to the mappers.
 */
package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.GetStuffPointParam
import com.dranotra.data.param.GetUsablePointParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.extensions.mapForResult
import com.dranotra.graphql.graphQL
import com.dranotra.ui.model.PointHistoryModel
import com.dranotra.ui.model.PointModel
import com.dranotra.ui.model.mapper.PointDataMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 获取当前订单可用积分
 */
fun DataManager.getUsablePoint(
        cartIds: MutableList<String>,
        discount: Double): Observable<PointModel> {

    // The query string asks only for value and discount, and it is sent along with the cart ids
    // and discount.
    val param = GetUsablePointParam(cartIds,discount, graphQL {

        query("value")
        query("discount")

    }.query)

    return API.point.getUsablePoint(param).mapForResult {

        // The !! throws if the mapper returns null, so a missing point model surfaces as an error
        // rather than a null emission.
        PointDataMapper.toPointModel(it)!!

    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

}

/**
 * 商品/服务可用积分
 */
fun DataManager.getStuffPoint(sellerId: String, label: String?): Observable<Int> {

    val param = GetStuffPointParam(sellerId, label)

    return API.point.getStuffPoint(param).mapForResult {
        // The integer result is passed on unchanged.
        it
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * 积分获取记录
 */
fun DataManager.listPointHistory(page: Int): Observable<MutableList<PointHistoryModel>> {

    val param = SSListParam()

    param.page = page
    // The page size is fixed at 20 whatever page the caller asks for.
    param.limit = 20

    param.qs = graphQL {

        query("type")
        query("point")
        // Nested graphQL blocks select subfields of orderTransaction, and within it only the
        // seller's logo.
        query("orderTransaction") {
            graphQL {

                query("_id")
                query("id")
                query("createdDate")
                query("remark")

                query("seller") {

                    graphQL {
                        query("logo")
                    }

                }
            }
        }
    }.query

    return API.point.listPointHistory(param).mapForResult {

        PointDataMapper.toPointHistoryModelList(it).toMutableList()

    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

}
