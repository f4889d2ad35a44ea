/*
 * Declares the inbox reads (group messages, alerts and system messages) plus marking as read, each
 * as an Observable of a ResultEntity.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.AlertEntity
import com.dranotra.data.entity.GroupMessageEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.AlertParam
import com.dranotra.data.param.ListSystemMessageParam
import com.dranotra.data.param.base.SSListParam
import io.reactivex.Observable

interface InboxRepository {

    // Messages

    fun listGroupMessage(params: SSListParam)
            : Observable<ResultEntity<List<GroupMessageEntity>>>

    // Alerts

    fun listAlert(params: AlertParam)
            : Observable<ResultEntity<List<AlertEntity>>>

    fun listSystemMessage(params: ListSystemMessageParam)
            : Observable<ResultEntity<List<AlertEntity>>>

    /**
     * Takes no argument, so the caller cannot choose which items are marked; the answer is a
     * single Boolean.
     */
    fun markAsRead()
            : Observable<ResultEntity<Boolean>>
}
