/*
 * Starts or looks up shipment tracking through API.logistic and emits an AftershipResponseModel.
 * The request runs on IO threads and the result arrives on the Android main thread. It uses plain
 * map rather than mapForResult.
 */
@file:JvmName("LogisticDataManagerKt")

package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.CreateTrackingParam
import com.dranotra.data.param.TrackingParam
import com.dranotra.ui.model.AftershipResponseModel
import com.dranotra.ui.model.mapper.LogisticDataMapper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun DataManager.createTracking(tracking: String): Observable<AftershipResponseModel> {
  val param = CreateTrackingParam(TrackingParam(tracking))

  // If the mapper returns null, the !! throws, and the Observable ends with an error instead of
  // emitting a value.
  return API.logistic.createTracking(param)
    .map { LogisticDataMapper.toAftershipResponseModel(it)!! }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.listAftership(aftershipId: String): Observable<AftershipResponseModel> {
  return API.logistic.listAftership(aftershipId)
    .map { LogisticDataMapper.toAftershipResponseModel(it)!! }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}
