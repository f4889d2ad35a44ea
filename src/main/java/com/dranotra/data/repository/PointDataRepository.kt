/*
 * Forwards point queries to a Retrofit point API and returns its Observable unchanged. The
 * usable-point request is built from three separate fields of its parameter object, while the
 * stuff-point and history requests pass only the parameter object's `params` field.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitPointAPI
import com.dranotra.data.entity.PointEntity
import com.dranotra.data.entity.PointHistoryEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.GetStuffPointParam
import com.dranotra.data.param.GetUsablePointParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.domain.repository.PointRepository

import io.reactivex.Observable

class PointDataRepository : PointRepository {

    companion object {
        private val mApi: RetrofitPointAPI by lazy { RetrofitAPI.pointApi }
    }

    override fun getUsablePoint(params: GetUsablePointParam): Observable<ResultEntity<PointEntity>> {
        // Cart ids, discount and `qs` are handed over as separate arguments in this order, which
        // has to match the API method's parameter order.
        return mApi.getUsablePoint(params.cartIds, params.discount, params.qs)
    }

    override fun getStuffPoint(params: GetStuffPointParam): Observable<ResultEntity<Int>> {
        return mApi.getStuffPoint(params.params)
    }

    override fun listPointHistory(params: SSListParam): Observable<ResultEntity<List<PointHistoryEntity>>> {
        return mApi.listPointHistory(params.params)
    }

}
