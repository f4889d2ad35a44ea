/*
 * Uploads one file as a multipart POST to a path relative to the base URL and returns the
 * resulting FileTempEntity.
 */
package com.dranotra.data.converter.retrofit

import com.dranotra.data.entity.FileTempEntity
import com.dranotra.data.entity.base.ResultEntity

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface RetrofitFileTempAPI {
    /**
     * Retrofit requires that a MultipartBody.Part parameter carry its own part name, so the file's
     * name comes from the caller, while typeImage is named here.
     */
    @Multipart
    @POST("tmp/photo/upload")
    fun uploadFileTemp(@Part file: MultipartBody.Part, @Part("typeImage") typeImage: RequestBody): Observable<ResultEntity<FileTempEntity>>
}
