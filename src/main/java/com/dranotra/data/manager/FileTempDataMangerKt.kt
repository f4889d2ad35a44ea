/*
 * Uploads a temporary file, given either a URI or a byte array, and emits the result as a
 * FileTemp. Both overloads share one pipeline. They call API.fileTemp, convert the result through
 * mapForResult and FileTemp.transformEntity, run the request on IO threads and deliver the result
 * on the Android main thread.
 */
@file:JvmName("FileTempDataMangerKt")

package com.dranotra.data.manager

import com.dranotra.data.DataManager
import com.dranotra.data.param.UploadFileByByteArrayParam
import com.dranotra.data.param.UploadFileByUriParam
import com.dranotra.extensions.mapForResult
import com.dranotra.service.remote.response.FileTemp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun DataManager.uploadFileTemp(params: UploadFileByUriParam): Observable<FileTemp> {
  return API.fileTemp.uploadFileTemp(params)
    .mapForResult { FileTemp.transformEntity(it) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}

fun DataManager.uploadFileTemp(params: UploadFileByByteArrayParam): Observable<FileTemp> {
  return API.fileTemp.uploadFileTemp(params)
    .mapForResult { FileTemp.transformEntity(it) }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}
