/*
 * Reads inbox messages and alerts, and marks alerts as read. Most paths are absolute URLs, which
 * Retrofit uses as written instead of resolving them against the base URL. listAlert is the
 * exception: it is relative.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.AlertEntity
import com.dranotra.data.entity.GroupMessageEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface RetrofitInboxAPI {
    /**
     * Each map entry becomes one query parameter, and Retrofit throws if the map contains a null
     * key or value.
     */
    @GET("https://api.market.example/message/inbox/list")
    fun listGroupMessage(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<GroupMessageEntity>>>

    @GET("https://api.market.example/config/alert")
    fun listSystemMessage(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<AlertEntity>>>

    @GET("v3/alerts/group")
    fun listAlert(@QueryMap params: Map<String, String>): Observable<ResultEntity<List<AlertEntity>>>

    /**
     * There are no parameters, so Retrofit sends the POST with an empty body and the server alone
     * decides what gets marked.
     */
    @POST("https://api.market.example/alerts/read")
    fun markAsRead(): Observable<ResultEntity<Boolean>>
}
