/*
 * Declares two uploadFileTemp overloads, one taking a Uri-based param and one a byte-array param.
 * Kotlin picks between them by the argument's static type, and both yield a FileTempEntity.
 */
package com.dranotra.domain.repository

import com.dranotra.data.entity.FileTempEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.param.UploadFileByByteArrayParam
import com.dranotra.data.param.UploadFileByUriParam
import io.reactivex.Observable

interface FileTempRepository {

    fun uploadFileTemp(params: UploadFileByUriParam)
            : Observable<ResultEntity<FileTempEntity>>

    fun uploadFileTemp(params: UploadFileByByteArrayParam)
            : Observable<ResultEntity<FileTempEntity>>
}
