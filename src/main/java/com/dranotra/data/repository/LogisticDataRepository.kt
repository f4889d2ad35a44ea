/*
 * Forwards tracking creation and tracking lookup to a Retrofit logistic API. Unlike the other
 * repositories, both calls return the tracking entity directly rather than wrapped in a result
 * entity.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitLogisticAPI
import com.dranotra.data.entity.TrackingResponseEntity
import com.dranotra.data.param.CreateTrackingParam
import com.dranotra.domain.repository.LogisticRepository

import io.reactivex.Observable

class LogisticDataRepository : LogisticRepository {
    companion object {
        private val mApi: RetrofitLogisticAPI by lazy { RetrofitAPI.logisticApi }
    }

    override fun createTracking(params: CreateTrackingParam): Observable<TrackingResponseEntity> {
        return mApi.createTracking(params)
    }

    /**
     * The id is passed straight through as the lookup key.
     */
    override fun listAftership(aftershipId: String): Observable<TrackingResponseEntity> {
        return mApi.listTracking(aftershipId)
    }

}
