/*
 * Forwards inbox queries for system messages, alerts and group messages to a Retrofit inbox API,
 * passing each parameter object's `params` field and returning the API's Observable unchanged. The
 * mark-as-read call sends no parameters of its own.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitInboxAPI
import com.dranotra.data.entity.AlertEntity
import com.dranotra.data.entity.GroupMessageEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.AlertParam
import com.dranotra.data.param.ListSystemMessageParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.domain.repository.InboxRepository

import io.reactivex.Observable

class InboxDataRepository : InboxRepository {

    companion object {
        /**
         * Created on first access and shared by all instances through the companion object.
         */
        private val mApi: RetrofitInboxAPI by lazy { RetrofitAPI.inboxApi }
    }

    override fun listSystemMessage(params: ListSystemMessageParam): Observable<ResultEntity<List<AlertEntity>>> {
        return mApi.listSystemMessage(params.params)
    }

    override fun listAlert(params: AlertParam): Observable<ResultEntity<List<AlertEntity>>> {
        return mApi.listAlert(params.params)
    }

    override fun listGroupMessage(params: SSListParam): Observable<ResultEntity<List<GroupMessageEntity>>> {
        return mApi.listGroupMessage(params.params)
    }

    /**
     * Nothing is passed here, so the request carries no message ids from this side.
     */
    override fun markAsRead(): Observable<ResultEntity<Boolean>> {
        return mApi.markAsRead()
    }

}
