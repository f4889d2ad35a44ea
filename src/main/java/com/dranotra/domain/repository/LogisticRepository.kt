/*
 * Declares tracking creation and lookup by id, both returning TrackingResponseEntity directly
 * without the ResultEntity wrapper used elsewhere.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.TrackingResponseEntity
import com.dranotra.data.param.CreateTrackingParam
import io.reactivex.Observable

interface LogisticRepository {

    fun  createTracking(params: CreateTrackingParam): Observable<TrackingResponseEntity>

    fun  listAftership(aftershipId: String): Observable<TrackingResponseEntity>
}
