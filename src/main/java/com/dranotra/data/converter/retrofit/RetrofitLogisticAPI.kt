/*
 * Creates and reads shipment trackings directly on the AfterShip service, with the API key
 * attached as a fixed header on every request. Unlike the other services in this package, its
 * responses are parsed straight into TrackingResponseEntity without the ResultEntity wrapper.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.TrackingResponseEntity
import com.dranotra.data.param.CreateTrackingParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface RetrofitLogisticAPI {

    /**
     * CreateTrackingParam is serialized as the body; the trailing slash in the path is sent as
     * written.
     */
    @POST("https://api.aftership.com/v4/trackings/")
    @Headers("aftership-api-key: YOUR_AFTERSHIP_API_KEY")
    fun createTracking(@Body params: CreateTrackingParam): Observable<TrackingResponseEntity>

    /**
     * Retrofit URL-encodes aftershipId and substitutes it into the {aftershipId} path segment.
     */
    @GET("https://api.aftership.com/v4/trackings/{aftershipId}")
    @Headers("aftership-api-key: YOUR_AFTERSHIP_API_KEY")
    fun listTracking(@Path("aftershipId") aftershipId: String): Observable<TrackingResponseEntity>
}
