/*
 * Loads inbox content as RxJava streams for the UI: system messages, paged alerts and paged group
 * messages, plus a mark-as-read call. Each function builds its request param and calls API.inbox.
 * It converts the result through mapForResult, using a model mapper where needed. The request runs
 * on IO threads and the result is delivered on the Android main thread, so subscribers can update
 * views directly.
 */
@file:JvmName("InboxDataManagerKt")

package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.AlertParam
import com.dranotra.data.param.ListSystemMessageParam
import com.dranotra.data.param.base.SSListParam
import com.dranotra.extensions.mapForResult
import com.dranotra.ui.model.AlertModel
import com.dranotra.ui.model.GroupMessageModel
import com.dranotra.ui.model.mapper.AlertDataMapper
import com.dranotra.ui.model.mapper.GroupMessageDataMapper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun DataManager.listSystemMessage(): Observable<List<AlertModel>> {
  val param = ListSystemMessageParam("TH")

  return API.inbox.listSystemMessage(param)
    .mapForResult { AlertDataMapper.toAlertModelList(it) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.listAlert(page: Int): Observable<List<AlertModel>> {
  val param = AlertParam().apply {
    this.page = page
    // The page size is fixed at 20, so callers choose only the page; for example, listAlert(3)
    // sends page 3 with limit 20.
    this.limit = 20
  }

  return API.inbox.listAlert(param)
    .mapForResult { AlertDataMapper.toAlertModelList(it) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.listGroupMessage(page: Int): Observable<List<GroupMessageModel>> {
  val param = SSListParam().apply {
    this.page = page
    this.limit = 20
  }

  return API.inbox.listGroupMessage(param)
    .mapForResult { GroupMessageDataMapper.toGroupMessageModelList(it) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.markAsRead(): Observable<Boolean> {
  return API.inbox.markAsRead()
    .mapForResult { it }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}
