/*
 * Builds multipart upload requests for a temporary file, either from a file path or from raw
 * bytes, and hands both to the same Retrofit upload call. Each overload sends the file as a part
 * named "file" plus the image type as a separate plain-text body, so the request has the same
 * shape whichever source is used.
 */
package com.dranotra.data.repository

import com.dranotra.data.converter.retrofit.RetrofitAPI
import com.dranotra.data.converter.retrofit.RetrofitFileTempAPI
import com.dranotra.data.entity.FileTempEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.UploadFileByByteArrayParam
import com.dranotra.data.param.UploadFileByUriParam
import com.dranotra.domain.repository.FileTempRepository

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileTempDataRepository : FileTempRepository {
    companion object {
        private val mApi: RetrofitFileTempAPI by lazy { RetrofitAPI.fileTempApi }
    }

    override fun uploadFileTemp(params: UploadFileByUriParam): Observable<ResultEntity<FileTempEntity>> {
        // Only the URI's path is used to open the file, and the part's filename is taken from that
        // file's name.
        val file = File(params.fileUri.path)
        val requestBodyImageType = RequestBody.create(MediaType.parse("text/plain"), params.imageType)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return mApi.uploadFileTemp(body, requestBodyImageType)
    }

    override fun uploadFileTemp(params: UploadFileByByteArrayParam): Observable<ResultEntity<FileTempEntity>> {
        // The image type travels as its own text/plain body beside the file part rather than
        // inside it.
        val requestBodyImageType = RequestBody.create(MediaType.parse("text/plain"), params.imageType)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), params.byteArray)
        // Raw bytes carry no name of their own, so the part is given a fixed filename.
        val body = MultipartBody.Part.createFormData("file", "filename.jpg", requestFile)
        return mApi.uploadFileTemp(body, requestBodyImageType)
    }
}
