/*
 * Declares point queries, each as an Observable of a ResultEntity: an Int for a stuff item, a
 * PointEntity for usable points, and a PointHistoryEntity list driven by the shared SSListParam.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.PointEntity
import com.dranotra.data.entity.PointHistoryEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.GetStuffPointParam
import com.dranotra.data.param.GetUsablePointParam
import com.dranotra.data.param.base.SSListParam
import io.reactivex.Observable

interface PointRepository {

    fun getStuffPoint(params: GetStuffPointParam)
            : Observable<ResultEntity<Int>>

    fun getUsablePoint(params: GetUsablePointParam)
            : Observable<ResultEntity<PointEntity>>

    fun listPointHistory(params: SSListParam)
            : Observable<ResultEntity<List<PointHistoryEntity>>>
}
